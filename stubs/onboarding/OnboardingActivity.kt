// Stands in for the onboarding library's activity, on the AppIntro stand-in's pager: it shows
// InfoSlides, keeps the user on a slide that may not be left backwards, and finishes when the
// user skips or is done.
package onboarding

import androidx.fragment.app.Fragment
import com.github.appintro.AppIntro
import slides.InfoSlide

abstract class OnboardingActivity : AppIntro() {
    override fun canGoBackFrom(slide: Fragment?) = (slide as? InfoSlide)?.canGoBackward != false

    override fun onSkipPressed(currentFragment: Fragment?) = finish()

    override fun onDonePressed(currentFragment: Fragment?) = finish()
}
