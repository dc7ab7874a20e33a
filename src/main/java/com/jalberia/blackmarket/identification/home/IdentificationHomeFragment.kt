/*
 * Fragment showing the identification home screen with two styled counters and two entry buttons.
 * On setup, initData asks the presenter to load the home data. The presenter later calls back
 * showHome, which formats the model's number and people values into coloured, enlarged text. The
 * search button always opens the search screen. The "my identification" button opens either the
 * login screen or the personal list, depending on whether a token is stored.
 */
package com.jalberia.blackmarket.identification.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import com.jalberia.blackmarket.entity.IdentificationHomeModel
import com.jalberia.blackmarket.view.activity.identificationSearch.IdentificationSearchActivity
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import com.jalberia.blackmarket.view.activity.myIdentification.MyIdentificationActivity
import kotlinx.android.synthetic.main.fragment_identification_home.*

class IdentificationHomeFragment : BaseMvpFragment<IdentificationView, IdentificationPresenterImpl>() ,IdentificationView{

    // The request is started before the click listeners are attached; its result reaches the view
    // later through showHome.
    override fun initData() {

        presenter.loadHome()

        textView108.setOnClickListener({
            startActivity(Intent(activity,IdentificationSearchActivity::class.java));
        })

        textView109.setOnClickListener {
            // A null or empty token counts as logged out, so the user is sent to log in instead of
            // to their own identification list.
            if (BlackMarketApplication.requireInstance().token.isNullOrEmpty()){
                startActivity(Intent(activity,LoginActivity::class.java))
            }else{
                startActivity(Intent(activity,MyIdentificationActivity::class.java))
            }

        }


    }

    // The prefix "平台已鉴定 " is 6 characters and the suffix " 件" is 2, so the span range 6 to
    // length-2 covers exactly the inserted text. For example, "120" gives an 11-character string,
    // and the span is 6..9.
    fun setNumberText(text: String){
        var sb_number =SpannableStringBuilder("平台已鉴定 " + text + " 件");


        var textSizeSpan = AbsoluteSizeSpan(23, true);
        var colorSpan =ForegroundColorSpan(Color.parseColor("#FFD437"));
        // enlarge and colour the number between the fixed prefix and suffix
        sb_number.setSpan(colorSpan, 6, sb_number.length- 2,   Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The size span uses the same range as the colour span. Its second argument, true, makes
        // the 23 a dip value rather than pixels.
        sb_number.setSpan(textSizeSpan,6, sb_number.length- 2,   Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView105.text = sb_number;

    }

    fun setPeopleText(text :String){
        // Here the number comes first, so the spans run from 0 to text.length and leave the
        // trailing label unstyled.
        var sb_people =SpannableStringBuilder(text+" 位鉴定师在线");


        var colorSpan =ForegroundColorSpan(Color.parseColor("#FFD437"));

        var textSizeSpan = AbsoluteSizeSpan(23, true);

        sb_people.setSpan(colorSpan, 0, text.length,   Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb_people.setSpan(textSizeSpan, 0, text.length,   Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView15.text = sb_people;
    }

    // Both counters are converted with toString, so they are shown exactly as the model holds
    // them, with no grouping or padding.
    override fun showHome(model: IdentificationHomeModel) {
        setNumberText(model.number.toString())
        setPeopleText(model.people.toString())
    }

    // Builds this screen's component from the shared network component and the fragment module,
    // then injects into this fragment.
    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
        ComponentBuilderFactory.builder()
            .appComponent(appComponent)
            .fragmentModule(fragmentModule)
            .build()
            .inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return   R.layout.fragment_identification_home
    }

    companion object {
        /**
         * Returns a fragment with an empty arguments bundle; no parameters are passed.
         */
        fun newInstance(): IdentificationHomeFragment {
            val args = Bundle()
            val fragment = IdentificationHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
