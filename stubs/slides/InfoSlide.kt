// Stands in for the onboarding library's simple slide: a title, a description and one action
// button on a coloured page, built with InfoSlide.Builder. canGoBackward(false) keeps the user
// from paging back from it.
package slides

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Lays out a vertical, centred page whose background colour, title, description and button label
 * are resource ids that Builder.build() stores in the fragment arguments. The click listener is
 * set on the new slide's field instead of in those arguments. Each onResume sets the activity's
 * status bar to the backgroundDark colour.
 */
class InfoSlide : Fragment() {
    private var buttonClickListener: View.OnClickListener? = null

    val canGoBackward get() = requireArguments().getBoolean("canGoBackward")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(ContextCompat.getColor(context, args.getInt("background")))
            addView(TextView(context).apply {
                setText(args.getInt("title"))
                textSize = 24f
                gravity = Gravity.CENTER
            })
            addView(TextView(context).apply {
                setText(args.getInt("description"))
                gravity = Gravity.CENTER
            })
            addView(Button(context).apply {
                setText(args.getInt("buttonLabel"))
                setOnClickListener(buttonClickListener)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), requireArguments().getInt("backgroundDark"))
    }

    class Builder {
        private var title = 0
        private var description = 0
        private var background = 0
        private var backgroundDark = 0
        private var canGoBackward = true
        private var buttonClickListener: View.OnClickListener? = null
        private var buttonLabel = 0

        fun title(title: Int) = apply { this.title = title }
        fun description(description: Int) = apply { this.description = description }
        fun background(background: Int) = apply { this.background = background }
        fun backgroundDark(backgroundDark: Int) = apply { this.backgroundDark = backgroundDark }
        fun canGoBackward(canGoBackward: Boolean) = apply { this.canGoBackward = canGoBackward }
        fun buttonClickListener(listener: View.OnClickListener) = apply { buttonClickListener = listener }
        fun buttonLabel(buttonLabel: Int) = apply { this.buttonLabel = buttonLabel }

        fun build() = InfoSlide().also {
            it.arguments = bundleOf(
                "title" to title, "description" to description, "background" to background,
                "backgroundDark" to backgroundDark, "canGoBackward" to canGoBackward, "buttonLabel" to buttonLabel,
            )
            it.buttonClickListener = buttonClickListener
        }
    }
}
