/*
 * Builds the game-over screen from the session in quizMode. It shows the result and best counts, a
 * star-threshold message, a continue button priced at continueCost and a rewarded-video button.
 * Each button forwards to a QuizClickAction code through DebouncedClickListener. The video
 * button's readiness comes from updateVideoAdState, which runs on resume and on each
 * AdsInitializedEvent from EventBus. That method enables the button once the rewarded ad is loaded
 * and otherwise requests a load from the activity's AdManager. rewardedShown is kept across
 * recreation in the saved Bundle, and pausing detaches the ad listener and clears pending handler
 * work.
 */
package app.quiz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.dralerex.states.R;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ads.AdAnalytics;
import app.ads.AdManager;
import app.ads.AdUiCallbacks;
import app.core2.HintsManager;
import binding.QuizViews;
import app.events.AdsInitializedEvent;
import app.language.MainActivity;
import app.style.QuizGame;
import app.style.QuizInfo;
import app.ui.DebouncedClickListener;
import app.ui.ResourceUtil;

/**
 * 游戏结束时展示结果界面。
 * 管理“继续”、“返回主页”、“再来一次”以及“观看视频”等操作。
 */
public class GameOverFragment extends QuizFragment {
    /**
     * Set in onCreateView and nulled in onDestroyView. The view-touching methods here that can run
     * outside the view's lifetime check it for null first.
     */
    public QuizViews binding;
    /**
     * Counts ad load requests since the last AdsInitializedEvent. From the second request on, the
     * spinner stays hidden.
     */
    public transient int adLoadAttempts;
    /**
     * When true, updateVideoAdState goes on even without a quiz host.
     */
    public transient boolean adLoading;
    /**
     * Created on first need and reused for every later load. onPause removes it from the
     * rewarded-ad object.
     */
    public RewardedAdCallback adListener;
    public static final int NO_STATE = 0; // 无状态
    public q4.o_2 resultObserver;
    /**
     * Once true, updateVideoAdState does nothing and a rebuilt view keeps the video button hidden.
     */
    public boolean rewardedShown; // 奖励广告已显示

    /**
     * onPause removes all of this handler's callbacks and messages, and a loaded ad removes
     * timeoutRunnable from it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()); // 主线程处理器
    public final QuizClickAction timeoutRunnable = new QuizClickAction(this, 0); // 超时可运行

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Only rewardedShown is read back here, under the same key that onSaveInstanceState
        // writes.
        if (state != null) {
            this.rewardedShown = state.getBoolean("rewarded-shown", false);
        }
        // Paired with the unregister(this) call in onDestroy. Keep both ends together.
        EventBus.getDefault().register(this);
    }

    /**
     * Brings the video button in line with the rewarded ad's state. It returns early in five
     * cases: the reward was already used, the view is gone, the button is hidden, there is no host
     * and no load in progress, or the activity has no AdManager. Otherwise it either enables the
     * button for a loaded, unshown ad or disables it and requests a load.
     */
    public final void updateVideoAdState() {
        if (this.rewardedShown || binding == null) {
            return;
        }
        // 检查按钮是否为隐藏状态，如果是则直接返回
        if (((Button) binding.videoAdButton).getVisibility() == View.GONE) {
            return;
        }
        // The method stops only when the quiz host is missing and no load is marked as running.
        boolean z = getQuizHost() == null && !adLoading; // 是否主机空
        if (z) {
            return;
        }
        AdManager gameHost = getGameHost(); // 游戏主机
        if (gameHost == null) {
            return;
        }
        AdAnalytics rewarded = gameHost.rewarded; // 奖励
        // The rewarded-ad object is unpaused before its loaded state is checked or a load is
        // requested.
        rewarded.setPaused(false);
        // 检查奖励广告是否已加载
        boolean z2 = rewarded.rewardedListener != null &&
                    rewarded.rewardedListener.rewardedAd != null &&
                    !rewarded.rewardedListener.shown;

        // 奖励
        if (z2) {
            ((Button) binding.videoAdButton).setEnabled(true);
            ((ProgressBar) binding.videoProgress).setVisibility(View.GONE);
            handler.removeCallbacks(timeoutRunnable);
            return;
        }
        // Example: the first request makes this 1 and shows the spinner, and the second makes it 2
        // and hides the spinner while the button stays disabled.
        adLoadAttempts++;
        ((Button) binding.videoAdButton).setEnabled(false);
        ProgressBar progressBar = (ProgressBar) binding.videoProgress;
        progressBar.setVisibility(this.adLoadAttempts < 2 ? View.VISIBLE : View.GONE);
        if (adListener == null) {
            adListener = new RewardedAdCallback(this);
        }
        // The listener is attached before load() so that load results reach this fragment.
        rewarded.adListener = adListener;
        rewarded.load();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle state) {
        // Each required view is looked up in turn, and i records the id being sought so the
        // exception can name the missing view. The middle-left and middle-right guidelines are
        // optional and may be null.
        View inflate = inflater.inflate(R.layout.fragment_game_over, group, false);
        int i = R.id.button_continue;
        Button button = ViewBindings.findChildViewById(inflate, R.id.button_continue);
        if (button != null) {
            i = R.id.button_main_menu;
            Button button2 = ViewBindings.findChildViewById(inflate, R.id.button_main_menu);
            if (button2 != null) {
                i = R.id.button_try_again;
                Button button3 = ViewBindings.findChildViewById(inflate, R.id.button_try_again);
                if (button3 != null) {
                    i = R.id.button_video_ad;
                    Button button4 = ViewBindings.findChildViewById(inflate, R.id.button_video_ad);
                    if (button4 != null) {
                        i = R.id.guideline;
                        Guideline guideline = ViewBindings.findChildViewById(inflate, R.id.guideline);
                        if (guideline != null) {
                            i = R.id.guideline_left;
                            Guideline guideline2 = ViewBindings.findChildViewById(inflate, R.id.guideline_left);
                            if (guideline2 != null) {
                                Guideline guideline3 = ViewBindings.findChildViewById(inflate, R.id.guideline_middle_left);
                                Guideline guideline4 = ViewBindings.findChildViewById(inflate, R.id.guideline_middle_right);
                                i = R.id.guideline_right;
                                Guideline guideline5 = ViewBindings.findChildViewById(inflate, R.id.guideline_right);
                                if (guideline5 != null) {
                                    i = R.id.progress_video_ad;
                                    ProgressBar progressBar = ViewBindings.findChildViewById(inflate, R.id.progress_video_ad);
                                    if (progressBar != null) {
                                        i = R.id.text_best;
                                        TextView textView = ViewBindings.findChildViewById(inflate, R.id.text_best);
                                        if (textView != null) {
                                            i = R.id.text_give_answers;
                                            TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.text_give_answers);
                                            if (textView2 != null) {
                                                i = R.id.text_result;
                                                TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.text_result);
                                                if (textView3 != null) {
                                                    ConstraintLayout root = (ConstraintLayout) inflate;
                                                    this.binding = new QuizViews(root, button, button2, button3, button4, guideline, guideline2, guideline3, guideline4, guideline5, progressBar, textView, textView2, textView3);

                                                    // Click codes 1 to 4 map the continue, main-menu,
                                                    // try-again and video buttons to QuizClickAction.
                                                    // The debounce wrapper guards against rapid repeat
                                                    // taps.
                                                    button.setOnClickListener(new DebouncedClickListener(new QuizClickAction(this, 1)));
                                                    ((Button) binding.mainMenuButton).setOnClickListener(new DebouncedClickListener(new QuizClickAction(this, 2)));
                                                    ((Button) binding.tryAgainButton).setOnClickListener(new DebouncedClickListener(new QuizClickAction(this, 3)));
                                                    ((Button) binding.videoAdButton).setOnClickListener(new DebouncedClickListener(new QuizClickAction(this, 4)));

                                                    QuizGame gameSession = this.quizMode; // 游戏数据
                                                    boolean z = ResourceUtil.isRtl(getContext()); // 是否从右到左
                                                    QuizInfo quizShared = (QuizInfo) gameSession.config; // 游戏共享
                                                    // A cost above zero shows a priced continue button,
                                                    // and zero or a negative cost hides it.
                                                    int continueCost = quizShared.continueCost; // 复活花费
                                                    boolean z2 = continueCost > 0; // 是否复活

                                                    if (z2) {
                                                        String format;
                                                        // Sessions with a lives bonus show "+20" with the
                                                        // seconds label; others show the plain Continue
                                                        // label. BidiFormatter keeps the signed number
                                                        // intact in right-to-left layouts.
                                                        if (gameSession.hasLivesBonus()) {
                                                            format = BidiFormatter.getInstance(z).unicodeWrap("+20") + " " + getString(R.string.seconds);
                                                        } else {
                                                            format = getString(R.string.Continue);
                                                        }
                                                        String format2 = format + " " + BidiFormatter.getInstance(z).unicodeWrap("-" + continueCost) + "$";
                                                        // The text size is passed for both icon dimensions
                                                        // so the icon from withCopyIcon matches the button
                                                        // text height.
                                                        int iTextSize = (int) ((Button) binding.continueButton).getTextSize(); // 文本大小
                                                        SpannableString text = ResourceUtil.withCopyIcon(requireContext(), format2, iTextSize, iTextSize);
                                                        // The colored range starts after format and its
                                                        // space and stops before the trailing "$", so only
                                                        // the signed cost is tinted. For "Continue -50$"
                                                        // that is index 9 up to 12.
                                                        text.setSpan(new ForegroundColorSpan(ResourceUtil.getThemeColor(requireContext(), R.attr.minusHintsColor, R.color.colorWrongAnswer)), format.length() + 1, format2.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        ((Button) binding.continueButton).setText(text);
                                                        // Hint balance changes reach ButtonEnabler, together
                                                        // with continueCost, for as long as the view
                                                        // lifecycle lasts.
                                                        HintsManager.INSTANCE.hintsLiveData.observe(getViewLifecycleOwner(), new ButtonEnabler(continueCost, this));
                                                    } else {
                                                        ((Button) binding.continueButton).setVisibility(View.GONE);
                                                    }

                                                    boolean z3 = false;
                                                    int videoAdThreshold = quizShared.videoAdThreshold;
                                                    // The video offer needs four things: no reward taken
                                                    // yet, a continue offer, a non-negative threshold
                                                    // and progress at or past it. Example: a threshold
                                                    // of 5 with progress 7 shows the button, and a
                                                    // threshold of -1 never does.
                                                    if (!this.rewardedShown && z2 && videoAdThreshold >= 0 && gameSession.progress >= videoAdThreshold) {
                                                        z3 = true;
                                                    }

                                                    if (z3) {
                                                        String label = getString(R.string.Watch_video_ad);
                                                        String string = label + " " + BidiFormatter.getInstance(z).unicodeWrap("+300") + "$";
                                                        int iTextSize2 = (int) ((Button) binding.videoAdButton).getTextSize();
                                                        SpannableString text2 = ResourceUtil.withCopyIcon(requireContext(), string, iTextSize2, iTextSize2);
                                                        // As with the continue button, the tint covers only
                                                        // the wrapped "+300" between the label's trailing
                                                        // space and the final "$".
                                                        text2.setSpan(new ForegroundColorSpan(ResourceUtil.getThemeColor(requireContext(), R.attr.plusHintsColor, R.color.colorCorrectAnswer)), label.length() + 1, string.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        ((Button) binding.videoAdButton).setText(text2);
                                                    } else {
                                                        ((Button) binding.videoAdButton).setVisibility(View.GONE);
                                                        ((ProgressBar) binding.videoProgress).setVisibility(View.GONE);
                                                    }

                                                    // INVISIBLE rather than GONE keeps the message's
                                                    // space in the layout when there is no star
                                                    // threshold or the game is won.
                                                    if (!gameSession.hasWinThreshold() || gameSession.isWon()) {
                                                        ((TextView) binding.giveAnswersText).setVisibility(View.INVISIBLE);
                                                    } else {
                                                        ((TextView) binding.giveAnswersText).setText(String.format(Locale.US, getString(R.string.Need__d_answers_to_get_a_star), quizShared.winThreshold));
                                                    }

                                                    ((TextView) binding.resultText).setText(String.format(Locale.US, getString(R.string.Result__d), gameSession.progress));
                                                    ((TextView) binding.bestText).setText(String.format(Locale.US, getString(R.string.Best__d), gameSession.bestProgress));

                                                    return (ConstraintLayout) binding.root; // 返回布局
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required lookup returns null; i then holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        AdManager gameHost = getGameHost(); // 游戏主机
        if (gameHost != null) {
            // The rewarded-ad callback is cleared before EventBus unregistration so no ad result
            // reaches a destroyed fragment.
            gameHost.rewarded.callback = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            ((Button) binding.continueButton).setOnClickListener(null);
            ((Button) binding.mainMenuButton).setOnClickListener(null);
            ((Button) binding.tryAgainButton).setOnClickListener(null);
            ((Button) binding.videoAdButton).setOnClickListener(null);
            binding = null;
        }
    }

    @Override
    public final void onPause() {
        AdManager gameHost = getGameHost(); // 游戏主机
        if (gameHost != null) {
            // Detaching the listener means load results that arrive while paused are not
            // delivered; onResume re-attaches one through updateVideoAdState.
            gameHost.rewarded.adListener = null;
        }
        // A null token removes every callback and message, including timeoutRunnable.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateVideoAdState();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putBoolean("child-finished", this.childFinished);
        // Stored under the key that onCreate reads back.
        state.putBoolean("rewarded-shown", this.rewardedShown);
    }

    @Subscribe
    public void onAdsInitialized(AdsInitializedEvent e) {
        // The attempt counter is reset so the first load after SDK initialisation shows the
        // spinner again.
        adLoadAttempts = NO_STATE;
        updateVideoAdState();
    }

    @Override
    public final void setButtonsEnabled(boolean z) {
        // 控制游戏结束界面按钮的可点击状态
        if (this.binding == null) return;
        ((Button) this.binding.continueButton).setClickable(z);
        ((Button) this.binding.videoAdButton).setClickable(z);
        ((Button) this.binding.mainMenuButton).setClickable(z);
        ((Button) this.binding.tryAgainButton).setClickable(z);
    }

    /**
     * Returns null when the fragment is detached or the activity does not implement AdUiCallbacks.
     */
    public final AdManager getGameHost() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AdUiCallbacks) {
            return ((MainActivity) ((AdUiCallbacks) activity)).adManager;
        }
        return null;
    }

}
