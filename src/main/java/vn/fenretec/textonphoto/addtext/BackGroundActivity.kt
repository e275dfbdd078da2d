/*
 * Screen for picking a background: it shows two pages in a tabbed pager and starts interstitial
 * and banner ads when it opens. An interstitial is fetched only when App has none cached, and one
 * is shown when the activity is launched with a SHOWADS extra equal to INTER. The view model is
 * backed by the DAOs of App's database.
 */
package vn.fenretec.textonphoto.addtext

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import com.ads.control.admob.Admob
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import vn.fenretec.textonphoto.addtext.adapter.ViewPagerBackgroundAdapter
import vn.fenretec.textonphoto.addtext.databinding.ActivityBackGroundBinding
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class BackGroundActivity : AppCompatActivity() {
    private var _binding: ActivityBackGroundBinding? = null
    /**
     * Throws if read before onCreate inflates the layout.
     */
    private val binding: ActivityBackGroundBinding get() = _binding!!

    /**
     * Built lazily on first access from DAOs in App's database, so the running application must be
     * an App instance.
     */
    val viewModel: ProjectViewModel by viewModels {
        ProjectViewModelFactory(
            (application as App).database.projectDAO(),
            (application as App).database.layerDAO()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityBackGroundBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        Common.hideBottomBar(this)
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("BackGroundActivity", bundle)
        // The shared App field works as a cache, and a new load starts only when no interstitial
        // is held.
        if (App.interstitialAdApplovin == null) {
            Common.loadAdsinterstitialApplovin(this)
        }
        val action = intent.getStringExtra("SHOWADS")
        if (action == "INTER") {
            Common.showAdsInterstitiaAd2(this)
        }
        Admob.getInstance().loadBannerCollapsible(this, getString(R.string.admob_ba))
        initComponent()
        initEvent()
    }

    private fun initComponent() {
        val viewPagerBackgroundAdapter = ViewPagerBackgroundAdapter(this)
        // Swiping is turned off, so pages change only through the tabs.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = viewPagerBackgroundAdapter
        TabLayoutMediator(binding.tab, binding.viewPager) { tab, position ->
            when (position) {
                // Only positions 0 and 1 get labels; any other position would be left without
                // text.
                0 -> tab.setText(getString(R.string.gallery))
                1 -> tab.setText(getString(R.string.unsplash))
            }
        }.attach()
    }

    override fun onResume() {
        super.onResume()
        Log.e("Gambi", "BackGroundActivity onResume")
    }

    private fun initEvent() {
        binding.back.setOnClickListener {
            finish()
        }
    }

    companion object {
        const val GROUP_NAME = "groupName"
    }
}
