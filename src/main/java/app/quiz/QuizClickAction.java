/*
 * Runs one of several game-over screen actions, chosen by kind: refresh the video ad state, pay
 * hints to continue, return to the main menu, restart the quiz, or show a rewarded ad. The
 * continue and restart paths reach into the quiz session fragment's view model. They change the
 * shared QuizGame session, restart the timer and schedule event 1 on that fragment.
 */
package app.quiz;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dralerex.states.R;

import app.ads.AdAnalytics;
import app.ads.AdManager;
import app.ads.RewardedListener;
import app.consent.ConsentManager;
import app.core2.HintsManager;
import app.language.MainActivity;
import app.language.SoundPlayer;
import app.style.Question;
import app.style.QuizGame;
import app.style.QuizInfo;
import binding.QuizViews;
import listener.GameOverRewardListener;

public final class QuizClickAction implements Runnable {

  public final int kind;
  public final GameOverFragment owner;

  public QuizClickAction(GameOverFragment fragment, int kind) {
    this.kind = kind;
    this.owner = fragment;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        owner.updateVideoAdState();
        break;
      case 1:
        // Continuing costs the configured number of hints, and with too few hints nothing happens.
        // For example, a cost of 3 with 2 hints breaks out here.
        int amount = ((QuizInfo) owner.quizMode.config).continueCost;
        HintsManager hintsMgr = HintsManager.INSTANCE;
        if (hintsMgr.getHints() < amount) {
          break;
        }
        // Hints are taken before the session is touched, but they are saved only when the quiz
        // fragment exists.
        hintsMgr.addHints(-amount);
        QuizSessionFragment sessionFragment = owner.getQuizActivity();
        if (sessionFragment != null) {
          QuizViewModel vm2 = sessionFragment.viewModel;
          if (vm2 != null) {
            QuizGame session2 = vm2.session;
            session2.resetOnStart = false;
            // Lives refill to the maximum. With a lives bonus, the current question moves to
            // prevQuestion, so the factory can still find it by id, and time is set to 20000.
            session2.lives = session2.getMaxLives();
            if (session2.hasLivesBonus()) {
              session2.prevQuestion = session2.question;
              session2.question = null;
            }
            if (session2.hasLivesBonus()) {
              if (session2.hasLivesBonus()) {
                session2.time = 20000;
              }
            }
            Integer bestLive = session2.lives;
            vm2.bestLive.setValue(bestLive);
            // remainingLive gets remainingTime(), not lives. The timer flag and start time are
            // cleared before startTimer runs.
            Integer num2 = vm2.remainingTime();
            vm2.remainingLive.setValue(num2);
            vm2.timeFlag = false;
            vm2.startTime = 0;
            sessionFragment.viewModel.startTimer(sessionFragment.timerView);
          }
          sessionFragment.scheduleEvent(1);
          hintsMgr.save(false);
        }
        SoundPlayer.play(R.raw.fly);
        break;
      case 2:
        // Goes to the main menu only when hosted by MainActivity, but the click sound plays either
        // way.
        if (owner.getActivity() instanceof MainActivity) {
          ((MainActivity) owner.getActivity()).popMainMenu();
        }
        SoundPlayer.play(R.raw.button);
        break;
      case 3:
        QuizSessionFragment quizFragment = owner.getQuizActivity();
        if (quizFragment != null) {
          QuizViewModel vm = quizFragment.viewModel;
          if (vm != null) {
            QuizGame session = vm.session;
            // Progress is reset only when the session asks for it. A finished current question is
            // then advanced past before the restart.
            if (session.shouldResetProgress()) {
              session.resetOnStart = false;
              session.reset();
            }
            Question question = session.question;
            if (question != null) {
              if (question.done) {
                session.advance();
              }
            }
            vm.restart();
            quizFragment.viewModel.startTimer(quizFragment.timerView);
          }
          quizFragment.scheduleEvent(1);
        }
        SoundPlayer.play(R.raw.fly);
        break;
      default:
        QuizViews binding = owner.binding;
        if (binding == null) {
          break;
        }
        // Once a rewarded ad has been shown, the button is hidden instead of offering another.
        if (owner.rewardedShown) {
          binding.videoAdButton.setVisibility(View.GONE);
          break;
        }
        owner.adLoading = true;
        AdManager mngr = owner.getGameHost();
        // Without an ad manager, the button is disabled and progress is shown while consent is
        // requested. If the manager is still missing afterwards, the action stops there.
        if (mngr == null) {
          owner.binding.videoAdButton.setEnabled(false);
          owner.binding.videoProgress.setVisibility(View.VISIBLE);
          FragmentActivity activity = owner.getActivity();
          if (activity != null) {
            ConsentManager.getInstance().requestConsent(activity, true);
          }
          mngr = owner.getGameHost();
          if (mngr == null) {
            break;
          }
        }
        owner.adLoadAttempts = 0;
        AdAnalytics adAnalytics = mngr.rewarded;
        adAnalytics.setEnabled(false);
        RewardedListener slot = adAnalytics.rewardedListener;
        // Show only an ad that is loaded and not already showing
        if (slot != null && slot.rewardedAd != null && !slot.shown) {
          // The result listener is created once and reused as the rewarded callback on later taps.
          if (owner.resultObserver == null) {
            owner.resultObserver = new GameOverRewardListener(6, owner);
          }
          mngr.rewarded.callback = owner.resultObserver;
          mngr.showRewarded();
          break;
        }
        // When no ad is ready, the ad state is refreshed instead, the same as kind 0.
        owner.updateVideoAdState();
        break;
    }
  }
}
