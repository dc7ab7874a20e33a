/*
 * Shows a picker of four ranking types, marks the one passed in, and reports the tapped one back.
 * newInstance stores the type code in the arguments Bundle under typeKey, and onViewCreated reads
 * it back, so the dialog has to be built through newInstance. The caller must also set lisenter
 * before any row is tapped. Each row tap calls onTypeSelected with that row's code, from 1 to 4,
 * and then dismisses the dialog. The back arrow dismisses without a callback.
 */
package com.jalberia.blackmarket.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule

class RankingDialog : BaseMvpDialogFragment<RankingPresenter, RankingModel>(),
        RankingPresenter {

    companion object RankingDialogFactory {
        private var typeKey = "type"

        fun getTypeKey(): String {
            return typeKey
        }

        /**
         * Codes 1 to 4 each mark one row in onViewCreated; any other value marks none there.
         */
        fun newInstance(type: Int): RankingDialog {
            val dialog = RankingDialog()
            val args = Bundle()
            args.putInt(getTypeKey(), type)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * The codes it receives are the ones newInstance accepts, so passing the result back into
     * newInstance marks the same row next time.
     */
    interface TypeListener {
        fun onTypeSelected(type: Int)
    }

    override fun getAnimationStyle(): Int = 2131755398

    /**
     * Builds the DI component from the given network component and fragment module, then injects
     * this dialog.
     */
    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.builder()
                .networkComponent(appComponent)
                .supportFragmentModule(fragmentDialogModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int = 2131492975

    /**
     * Must be assigned before any row is tapped; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lisenter: RankingDialog.TypeListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ivBack = view.findViewById<ImageView>(R.id.iv_title_back)
        ivBack.setOnClickListener {
            dismiss()
        }

        val tvTitle = view.findViewById<TextView>(R.id.tv_title_main)
        tvTitle.text = "榜单"

        val tvOk = view.findViewById<TextView>(R.id.tv_ok)
        // Hidden because a row tap already commits the choice and closes the dialog.
        tvOk.visibility = View.GONE

        // Mark the currently selected ranking type
        val type = arguments!!.getInt(typeKey)
        when (type) {
            1 -> {
                view.findViewById<View>(R.id.iv_up).visibility = View.VISIBLE
            }
            2 -> {
                view.findViewById<View>(R.id.iv_down).visibility = View.VISIBLE
            }
            3 -> {
                view.findViewById<View>(R.id.iv_top).visibility = View.VISIBLE
            }
            4 -> {
                view.findViewById<View>(R.id.iv_hot).visibility = View.VISIBLE
            }
            else -> {

            }
        }


        // Row codes line up with the marker cases above: cl_pic sends 1, cl_down 2, cl_select 3
        // and cl_fire 4.
        val clPic = view.findViewById<View>(R.id.cl_pic)
        clPic.setOnClickListener {
            lisenter.onTypeSelected(1)
            dismiss()
        }

        val clDown = view.findViewById<View>(R.id.cl_down)
        clDown.setOnClickListener {
            lisenter.onTypeSelected(2)
            dismiss()
        }

        val clTop = view.findViewById<View>(R.id.cl_select)
        clTop.setOnClickListener {
            lisenter.onTypeSelected(3)
            dismiss()
        }

        val clHot = view.findViewById<View>(R.id.cl_fire)
        clHot.setOnClickListener {
            lisenter.onTypeSelected(4)
            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
