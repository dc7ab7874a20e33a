/*
 * Shows the detail screen for one identification order. The order passed to newInstance is read
 * back in initData. Each onResume shows a placeholder and asks the presenter to load that order's
 * id. The presenter answers through showOrderDetail, which removes the placeholder and fills
 * price, times, countdown, result, header and images according to the order's status. The single
 * countDownTimer field is shared by the payment and supplement countdowns, and it is cancelled
 * before each refill and on destroy.
 */
package com.jalberia.blackmarket.identification.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.ClipboardManager
import android.view.View
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import com.jalberia.blackmarket.entity.IdentificationOrderModel
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog
import com.jalberia.blackmarket.injection.dialog.ShareDialog
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.TwoDigitFormatter
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.IdentificationAddPic.IdentificationAddPicActivity
import kotlinx.android.synthetic.main.rl_detail_identification.*
import java.util.Date

class IdentificationOrderFragment : BaseMvpFragment<IdentificationOrderView, IdentificationPresenter>(), IdentificationOrderView {

	/**
	 * Holds at most one running countdown; both countdown paths assign it, so it must be cancelled
	 * before a new one starts or the old one keeps writing textView131.
	 */
	private var countDownTimer: CountDownTimer? = null

	/**
	 * Set in initData from the arguments; its id drives the load in onResume and is sent to the
	 * picture-upload screen.
	 */
	lateinit var data: IdentificationOrderModel

	companion object Factory {
		val identificationOrderArgumentKey = "Product"

		/**
		 * Stores the model as a Serializable argument, so it survives fragment re-creation and can
		 * be read back in initData.
		 */
		fun newInstance(data: IdentificationOrderModel): IdentificationOrderFragment {
			val instance = IdentificationOrderFragment()
			val args = Bundle()
			args.putSerializable(identificationOrderArgumentKey, data)
			instance.arguments = args
			return instance
		}
	}

	override fun initData() {
		iv_title_back.setImageResource(R.mipmap.ic_pop_back)
		iv_title_back.setOnClickListener { activity?.finish() }
		tv_title_main.text = "订单详情"
		tv_ok.visibility = View.GONE

		// Casting a missing argument to this non-null type throws, so the fragment must be created
		// through newInstance.
		data = arguments?.getSerializable(identificationOrderArgumentKey) as IdentificationOrderModel
	}

	override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
		ComponentBuilderFactory
				.builder()
				.appComponent(appComponent)
				.fragmentModule(fragmentModule)
				.build()
				.inject(this)
	}

	/**
	 * Used for statuses 1 and 2: tv_create_time gets the order number and tv_end_time the
	 * formatted creation date, and the captions are rewritten to match that swapped use.
	 */
	fun showTimeAndNumber(createDate: String, num: String) {
		tv_create_time.text = num
		tv_end_time.text = DateUtils.formatDate(DateUtils.parseDate(createDate), "yyyy/MM/dd HH:mm:ss")
		textView125.text = "创建时间： "
		textView124.text = "订单编号： "
	}


	/**
	 * Used for status 3, where both views keep their date meaning: creation date, then update
	 * date.
	 */
	fun showCreateAndEndTime(createDate: String, end: String) {
		tv_create_time.text = DateUtils.formatDate(DateUtils.parseDate(createDate), "yyyy/MM/dd HH:mm:ss")
		tv_end_time.text = DateUtils.formatDate(DateUtils.parseDate(end), "yyyy/MM/dd HH:mm:ss")
	}

	override fun onDestroy() {
		countDownTimer?.onFinish()
		countDownTimer?.cancel()
		super.onDestroy()
	}

	/**
	 * Runs on every resume, so returning from the picture-upload screen reloads the order;
	 * status-specific views are hidden first so a changed status leaves none of them showing.
	 */
	override fun onResume() {
		super.onResume()

		if (data != null) {
			addDefaultLayout(cl_content)
			tv_ok.visibility = View.GONE
			textView131.visibility = View.GONE
			cl_ssss.visibility = View.GONE
			imageView68.visibility = View.GONE

			presenter.loadDetail(data.id)
		}
	}

	/**
	 * Status 2 shows the price and, when deadTime is set, the supplement request; status 3 shows
	 * the appraisal and a share button; status 1 shows the price, a pay button and a countdown to
	 * waitPayTime. Header and images are filled for every status.
	 */
	override fun showOrderDetail(model: IdentificationOrderModel) {
		removeSecondaryLayout(cl_content)
		countDownTimer?.cancel()

		textView118.text = model.statusLabel
		textView119.text = model.orderStatusRemark

		if (model.status == 2) {
			showPayAmount(model.payAmount)

			if (model.deadTime.isNotEmpty()) {
				textView118.text = model.identification.statusLabel
				showSupplementRequest(model.deadTime, model.identification.supplementDescription, model.identification.identificationDescription)
			}

			showTimeAndNumber(model.createDate, model.orderNum)
		} else if (model.status == 3) {
//               鉴定结论
			constraintLayout6.visibility = View.GONE
			showAppraisal(model.updateDate, model.identification)

			imageView68.visibility = View.VISIBLE

			imageView68.setOnClickListener {
				// The shared link ends with the order number, so it points at this order.
				ShareDialog.newInstance("优选商城!", "优选商城!", "https://api.store.example//api/web/identification/" + model.orderNum).show(activity!!.supportFragmentManager, null)
			}

			showCreateAndEndTime(model.createDate, model.updateDate)

		} else if (model.status == 1) {
			showPayAmount(model.payAmount)


			cl_buttom.visibility = View.VISIBLE
			cl_buttom.setOnClickListener {
				val payDialog = PaymentDialog.newInstance(model.id, model.payAmount, 5)
				payDialog.dissmiss = IdentificationOrderPayCallback()
				payDialog.show(activity!!.supportFragmentManager, null)
			}

			showTimeAndNumber(model.createDate, model.orderNum)

			//倒计时

			textView131.visibility = View.VISIBLE
			// A past deadline starts no timer.
			val millisLeft = DateUtils.parseDate(model.waitPayTime).time - Date().time
			if (millisLeft > 0) {
				countDownTimer = object : CountDownTimer(millisLeft, 1000) {
					override fun onTick(millisUntilFinished: Long) {
						// Example: 3,725,000 ms left gives time 3725 s, mm 62 and ss 5; the hour
						// split below then makes hh 1 and mm 2.
						val time = millisUntilFinished / 1000
						var mm = (time / 60).toInt()
						val ss = (time % 60).toInt()
						var hh = 0

						if (mm >= 60) {
							hh = mm / 60
							mm -= 60 * hh
						}

						if (hh > 24) {
							hh %= 99
						}
						val hhRes = TwoDigitFormatter.padWithZero(hh)
						val mmRes = TwoDigitFormatter.padWithZero(mm)
						val ssRes = TwoDigitFormatter.padWithZero(ss)
						textView131.text = "$hhRes:$mmRes:$ssRes"
					}

					override fun onFinish() {}
				}
				countDownTimer?.start()
			}
		}

		showHeader(model.mainPicture, model.brandLogo, model.productName, model.productNumber, model.remark)
		presenter.setupAdapter(rv_image, model.imageList)
	}

	/**
	 * Turns the screen into a request for more photos: tv_ok opens IdentificationAddPicActivity
	 * with the order id and the supplement text, textView119 shows the description, and a
	 * countdown to deadTime uses the payment countdown's formatting.
	 */
	private fun showSupplementRequest(deadTime: String, content: String, description: String) {
		textView118.text = "需补图"
		tv_ok.setOnClickListener { v ->
			val intent = Intent(activity, IdentificationAddPicActivity::class.java)
			intent.putExtra(IdentificationAddPicActivity.productIdKey, data.id)
			intent.putExtra(IdentificationAddPicActivity.contextKey, content)
			startActivity(intent)
		}
		tv_ok.visibility = View.VISIBLE
		tv_ok.text = "补图"
		textView119.text = description

		//倒计时
		textView131.visibility = View.VISIBLE
		val millisLeft = DateUtils.parseDate(deadTime).time - Date().time
		if (millisLeft > 0) {
			countDownTimer = object : CountDownTimer(millisLeft, 1000) {
				override fun onTick(millisUntilFinished: Long) {
					val time = millisUntilFinished / 1000
					var mm = (time / 60).toInt()
					val ss = (time % 60).toInt()
					var hh = 0

					if (mm >= 60) {
						hh = mm / 60
						mm -= 60 * hh
					}

					if (hh > 24) {
						hh %= 99
					}
					val hhRes = TwoDigitFormatter.padWithZero(hh)
					val mmRes = TwoDigitFormatter.padWithZero(mm)
					val ssRes = TwoDigitFormatter.padWithZero(ss)
					textView131.text = "$hhRes:$mmRes:$ssRes"
				}

				override fun onFinish() {}
			}
			countDownTimer?.start()
		}
	}

	/**
	 * The month-level date comes from the update time, while the avatar and nickname come from the
	 * signed-in user on the application instance, not from the order.
	 */
	fun showAppraisal(time: String, action: IdentificationOrderModel.IdentificationAction) {

		cl_identification_result.visibility = View.VISIBLE

		constraintLayout5.visibility = View.VISIBLE
		textView116.text = DateUtils.formatDate(DateUtils.parseDate(time), "yyyy.MM")

		if (BlackMarketApplication.instance.user != null)
			ImageLoader.loadCircleImage(activity!!, BlackMarketApplication.instance.user!!.avatarUrl, imageView61)
		textView114.text = "鉴定师：" + action.appraiserName
		textView117.text = BlackMarketApplication.instance.user!!.nickName
		textView123.text = "鉴别ID: " + action.identificationCode
		textView123.setOnClickListener { v ->
			val cmb = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			cmb.text = action.identificationCode
			ToastUtils.show(activity, "已复制鉴别ID")
		}

		// Only results 3 and 4 pick images; any other value leaves the layout's defaults.
		if (action.identificationResult == 3) {
			imageView64.setImageResource(R.mipmap.bg_text_identification_false)
			imageView65.setImageResource(R.mipmap.text_identification_false)
		} else if (action.identificationResult == 4) {
			imageView64.setImageResource(R.mipmap.ic_bottom_mask_true)
			imageView65.setImageResource(R.mipmap.ic_true_benefit)
		}
	}

	/**
	 * Images load with the activity as context, so this must run while the fragment is attached.
	 */
	fun showHeader(image: String, logo: String, title: String, number: String, remark: String) {
		//设置标题图片
		ImageLoader.loadImageFromContext(activity!!, image, imageView11)
		//设置品牌图片
		ImageLoader.loadImageFromContext(activity!!, logo, iv_logo)
		tv_title.text = title
		textView21.text = number

		// An empty remark hides the remark block; the text is set either way.
		if (remark.isEmpty()) {
			cl_remark.visibility = View.GONE
		}
		textView129.text = remark
	}

	override fun getLayoutId(): Int {

		return R.layout.rl_detail_identification
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * The integer amount is divided by 100 as a float, so 1999 shows ￥19.99 and 150 shows ￥1.5.
	 */
	private fun showPayAmount(payAmount: Int) {
		cl_moeny.visibility = View.VISIBLE
		tv_money.text = "￥" + payAmount / 100f
	}


	class IdentificationOrderPayCallback : PaymentDialog.CloseListener {
		override fun close() {

		}
	}
}
