// Stands in for the intro's slide factory (on the AppIntro library): builds one intro slide, a
// title, an image and a message on a coloured page, or the given layout when there is one. The
// colours are colour values, not resource ids.
package factory

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class SlideFactory {
    companion object {
        @JvmOverloads
        fun createSlide(
            title: String,
            message: String,
            titleColorRes: Int,
            descriptionColorRes: Int,
            imageRes: Int,
            backGround: Int,
            layoutResId: Int = 0,
            backgroundDrawable: Int = 0,
        ): Fragment = IntroSlide().apply {
            arguments = bundleOf(
                "title" to title, "message" to message, "titleColor" to titleColorRes,
                "descriptionColor" to descriptionColorRes, "image" to imageRes,
                "background" to backGround, "layout" to layoutResId, "backgroundDrawable" to backgroundDrawable,
            )
        }
    }

    class IntroSlide : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val args = requireArguments()
            if (args.getInt("layout") != 0) return inflater.inflate(args.getInt("layout"), container, false)
            val context = inflater.context
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setBackgroundColor(args.getInt("background"))
                if (args.getInt("backgroundDrawable") != 0) setBackgroundResource(args.getInt("backgroundDrawable"))
                addView(TextView(context).apply {
                    text = args.getString("title")
                    textSize = 24f
                    gravity = Gravity.CENTER
                    setTextColor(args.getInt("titleColor"))
                })
                addView(ImageView(context).apply { setImageResource(args.getInt("image")) })
                addView(TextView(context).apply {
                    text = args.getString("message")
                    gravity = Gravity.CENTER
                    setTextColor(args.getInt("descriptionColor"))
                })
            }
        }
    }
}
