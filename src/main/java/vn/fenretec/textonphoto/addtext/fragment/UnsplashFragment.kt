/*
 * Shows a three-column grid of Unsplash photos and a button that opens the Unsplash terms page.
 * Each time the view is created, it clears the shared urls list, builds the adapter over that same
 * list and then queues an asynchronous Retrofit call. When the call returns, it appends each
 * photo's regular link to the list and tells the adapter about each insert. The adapter must exist
 * before enqueue because the callback writes through it.
 */
package vn.fenretec.textonphoto.addtext.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.google.firebase.analytics.FirebaseAnalytics

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import vn.fenretec.textonphoto.addtext.adapter.UnSplashBackgroundAdapter
import vn.fenretec.textonphoto.addtext.databinding.FragmentUnsplashBinding
import vn.fenretec.textonphoto.addtext.entity.unsplash.UnsplashItem
import vn.fenretec.textonphoto.addtext.service.IUnsplashService
import vn.fenretec.textonphoto.addtext.utils.RetrofitUtil

class UnsplashFragment : Fragment() {
    private var _binding: FragmentUnsplashBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: UnSplashBackgroundAdapter
    /**
     * The adapter is handed this same list, so each add here appears in the grid once the adapter
     * is notified.
     */
    private val urls = mutableListOf<String>()

    private lateinit var service: IUnsplashService
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentUnsplashBinding.inflate(inflater, container, false)
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(
            "UnSplashFragment", Bundle()
        )

        // A view made again for this fragment lists the answer below afresh.
        urls.clear()
        adapter = UnSplashBackgroundAdapter(requireActivity(), urls)
        binding.rvBackground.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rvBackground.adapter = adapter

        binding.provideUnsplash.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://unsplash.com/terms")
            startActivity(i)
        }

        // RetrofitUtil.retrofit must already be built, because the !! throws if it is null.
        service = RetrofitUtil.retrofit!!.create(IUnsplashService::class.java)
        val call = service.getUnsplashPhoto(
            "YOUR_UNSPLASH_ACCESS_KEY",
            30,
            "popular"
        )
        call.enqueue(object : Callback<List<UnsplashItem>> {
            override fun onResponse(
                call: Call<List<UnsplashItem>>,
                response: Response<List<UnsplashItem>>
            ) {

                // Retrofit gives a null body on an unsuccessful response, so nothing is added and
                // the grid stays empty.
                if (response.body() != null) {

                    response.body()!!.forEach {
                        urls.add(it.urls.regular)
                        // urls.size - 1 is the index just added: if the list held 5 items, the new
                        // one sits at index 5.
                        adapter.notifyItemInserted(urls.size - 1)
                    }
                }


            }

            // On a network or parsing failure the shimmer placeholder is shown, and the list stays
            // empty.
            override fun onFailure(call: Call<List<UnsplashItem>>, t: Throwable) {
                binding.shimmer.root.visibility = View.VISIBLE
            }
        })

        return binding.root
    }

}
