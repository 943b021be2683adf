/*
 * Runs one quiz session. A view model from QuizViewModelFactory holds the QuizGame, the toolbar is
 * built from layoutFlags, and each question is shown as a child fragment under one tag in the
 * question container. Moves go through keyEvents: scheduleEvent ORs bits in and posts
 * tickRunnable, and processPendingEvents runs one kind of event per pass once the lifecycle and
 * the child's transition allow it. scheduleNextCheck advances the session and decides whether an
 * interstitial comes before the next question. Penalties, the timer and the hearts update the view
 * model's LiveData, which observers made in onCreateView push into the toolbar.
 */
package app.quiz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.BidiFormatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.ads.AdManager;
import app.ads.FullScreenCallback;
import androidx.viewbinding.ViewBindings;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.modes.ModeCodes;
import compat.PagerBinding;
import compat.ResourceHolder;
import androidx.appcompat.widget.AppCompatImageView;
import app.core.MainBinding;
import app.core2.HintsManager;
import app.core2.ModeHolder;
import app.core2.ModeRegistry;
import app.debug.ActionClickListener;
import app.drawable2.CountdownView;
import app.drawable2.LabelSpec;
import app.drawable2.PanelState;
import app.drawable2.WeightedLayoutParams;
import app.events.ResetProgressEvent;
import app.util.AdsHelper;
import app.util.WikiLinks;
import app.language.ActivityCallbacks;
import app.language.MainActivity;
import app.language.SoundPlayer;
import app.layout.ProgressCounter;
import cards.QuizCardListFragment;
import cards.QuizCardFragment;
import androidx.appcompat.content.res.AppCompatResources;
import app.style.Answer;
import app.style.BonusType;
import app.style.Question;
import app.style.QuizGame;
import app.style.QuizInfo;
import androidx.core.widget.TextViewCompat;
import app.transition.PenaltyAnimationListener;
import app.ui.ResourceUtil;
import com.dralerex.quiz.views.BoundedLinearLayout;
import com.dralerex.quiz.views.Label;
import com.dralerex.quiz.views.UniformLayout;
import com.dralerex.states.R;

import java.util.regex.Pattern;

public class QuizSessionFragment extends BaseQuizFragment implements QuizQuestion {

    public static final int DEFAULT_FLAGS;
    private static final String CHILD_FRAGMENT_TAG = "child-fragment";
    /**
     * Toolbar part bits combined into layoutFlags; each part is built only when its bit is set.
     */
    private static final int FLAG_HINTS = 0x01;
    private static final int FLAG_TITLE = 0x02;
    private static final int FLAG_HEARTS = 0x04;
    private static final int FLAG_EXTRA_HINTS = 0x08;
    /**
     * 0x20 and 0x10 are separate bits, so the second title and the timer combine freely with the
     * other parts; only the exact value FLAG_TITLE is tested as a whole.
     */
    private static final int FLAG_TITLE2 = 0x20;
    private static final int FLAG_TIMER = 0x10;

    /**
     * Only KEY_EVENT_FLAGS is read back in this class, in onCreate; the other keys go into the
     * bundle that onCreate hands to QuizViewModelFactory.
     */
    private static final String KEY_INITIAL_COMPLETION_STATUS = "initial-completion-status";
    private static final String KEY_TIME_FLAG = "time-flag";
    private static final String KEY_START_TIME = "start-time";
    private static final String KEY_SHOWN_QUESTION_ID = "shown-question-id";
    private static final String KEY_PROGRESS_INDEX = "progress-index";
    private static final String KEY_EVENT_FLAGS = "key-events";

    /**
     * Both runnables run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public QuizViewModel viewModel;
    public int layoutFlags;
    public int textColor;
    /**
     * Pixel sizes read once in onCreate; smallestFontSize also serves as every toolbar label's
     * corner radius.
     */
    public int smallestFontSize, mediumFontSize, largeFontSize;
    public Label hintLabel, titleLabel;
    public UniformLayout hintsLayout, heartsLayout;
    public CountdownView timerView;
    public PagerBinding binding;
    public ActivityCallbacks host;
    public int toolbarPadding;
    public int hintsPadding;
    public Drawable heartDrawable, heartBorderDrawable, hintDrawable;
    public int heartCount;
    /**
     * Set in onCreateView to the remainingTime value from which the hint icons were drawn.
     */
    public int hintCountLeft;
    public ProgressBar progressBar;
    /**
     * These are pending event bits set by scheduleEvent and drained by processPendingEvents. They
     * survive recreation under KEY_EVENT_FLAGS.
     */
    public int keyEvents;
    public MenuItem wikiMenuItem;
    /**
     * Two QuizFragmentToggle instances told apart by 0 and 1. scheduleEvent and the 20 ms retry
     * post tickRunnable, while onResume and the shown interstitial post timeoutRunnable.
     */
    public final QuizFragmentToggle tickRunnable = new QuizFragmentToggle(this, 0),
            timeoutRunnable = new QuizFragmentToggle(this, 1);
    /**
     * One callback instance is reused across every resume.
     */
    public final FullScreenCallback timerListener = new FullScreenCallback(this);
    /**
     * This remembers the last requested state, so a menu created later starts with it.
     */
    public boolean menuEnabled = true;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    // Keeps the host activity callbacks while attached.
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not ActivityCallbacks leaves host null, and onCreateView then builds no
        // toolbar, progress bar or observers.
        if (context instanceof ActivityCallbacks) {
            this.host = (ActivityCallbacks) context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.host = null;
    }

    // Creates the view model and computes which toolbar parts are shown.
    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        String modeName = requireArguments().getString("quiz-mode-name");
        // The saved bundle goes to the factory, so state from onSaveInstanceState can seed a new
        // view model; an existing one is reused by the provider.
        QuizViewModelFactory factory = new QuizViewModelFactory(savedState, modeName);
        viewModel = new ViewModelProvider(this, factory).get(QuizViewModel.class);
        Context context = requireContext();
        Resources res = context.getResources();

        // One toolbar text colour from the theme, shared by every toolbar label.
        textColor = ResourceUtil.getThemeColor(context, R.attr.toolbarTextColor, R.color.colorLightPrimaryDark);
        smallestFontSize = res.getDimensionPixelSize(R.dimen.smallest_font_size);
        mediumFontSize = res.getDimensionPixelSize(R.dimen.medium_font_size);
        largeFontSize = res.getDimensionPixelSize(R.dimen.large_font_size);
        toolbarPadding = res.getDimensionPixelSize(R.dimen.toolbar_content_padding);
        hintsPadding = res.getDimensionPixelSize(R.dimen.toolbar_hints_padding);

        QuizGame session = viewModel.session;
        // FLAG_HEARTS needs no lives bonus and at least one life, while FLAG_TIMER below needs the
        // lives bonus. So hearts and timer are never both set.
        int flags = (session.hasOption(BonusType.SHOW_HINTS) ? FLAG_HINTS : 0)
                | (session.hasOption(BonusType.SHOW_TITLE) ? FLAG_TITLE : 0)
                | (((QuizInfo) session.config).showTitle ? FLAG_TITLE2 : 0)
                | ((!session.hasLivesBonus() && session.getMaxLives() > 0) ? FLAG_HEARTS : 0)
                | (session.hasOption(BonusType.SHOW_EXTRA_HINTS) ? FLAG_EXTRA_HINTS : 0);
        // When layoutFlags is exactly FLAG_TITLE, the custom toolbar is not built and getTitleRes
        // supplies the title resource instead. With layoutFlags 0 the custom toolbar is still
        // built and holds only the spacer.
        layoutFlags = flags | (session.hasLivesBonus() ? FLAG_TIMER : 0);
        // Without saved state, keyEvents starts at 0.
        if (savedState != null) {
            keyEvents = savedState.getInt(KEY_EVENT_FLAGS, 0);
        }
        // Without the menu, wikiMenuItem stays null, and updateWikiMenu only records the request
        // in menuEnabled.
        setHasOptionsMenu(((QuizInfo) session.config).hasMenu);

        // This registration is paired with the unregister on teardown.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        heartDrawable = heartBorderDrawable = hintDrawable = null;
        EventBus.getDefault().unregister(this);

        // Removes both runnables and any other posted message, so none runs after teardown.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // With binding cleared, showPenaltyText skips the floating text while no view exists.
        binding = null;
        // The listener is detached so the stopped timer cannot call back into this fragment.
        if (timerView != null) {
            timerView.stop();
            timerView.setListener(null);
        }
        progressBar = null;
        hintLabel = titleLabel = null;
        heartsLayout = hintsLayout = null;
        timerView = null;
    }

    // Restarts the quiz when the shown question is gone and resumes pending events.
    @Override
    public final void onResume() {
        super.onResume();
        QuizViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            int shownId = viewModel.shownQuestionId;
            QuizGame session = viewModel.session;
            Question question = session.question;
            // The shown id can trail by one question when the session has advanced but the next
            // question is not displayed yet, so the previous question also counts as a match. If
            // neither matches, the session and the screen disagree and the quiz restarts.
            if (question == null || question.id != shownId) {
                question = session.prevQuestion;
                if (question == null || question.id != shownId) {
                    question = null;
                }
            }
            boolean restart = (question == null);
            if (restart) {
                viewModel.restart();
                showQuestion(true);

                // Reset flags after restart
                keyEvents = 0;
            }
        }

        // Drop bit 8 so a pending interstitial is not shown on return. Any other pending event is
        // posted again with no delay.
        keyEvents &= ~(1 << 3);
        if (keyEvents != 0) {
            // A zero delay runs timeoutRunnable on a later pass of the main loop, after onResume
            // has returned.
            handler.postDelayed(timeoutRunnable, 0);
        }

        QuizViewModel vm2 = this.viewModel;
        // The timer is restarted on every resume because onPause stopped it; timerView is passed
        // as it stands and is null when the mode has no timer.
        vm2.startTimer(timerView);

        AdManager ads = getQuizHost();
        if (ads != null) {
            // The callback is set only while resumed and cleared again on pause.
            ads.interstitial.callback = timerListener;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Pending events stop while paused; the resume path posts them again.
        handler.removeCallbacksAndMessages(null);
        if (timerView != null) {
            timerView.stop();
        }
        AdManager ads = this.getQuizHost();
        if (ads != null) {
            ads.interstitial.callback = null;
        }
    }

    // Inflates the layout and fills the toolbar with hints, title, hearts and timer.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        FragmentContainerView fragment = ViewBindings.findChildViewById(view,
                R.id.question_container);
        // The question container is required. Failing here names the missing id instead of failing
        // later on a null.
        if (fragment == null) {
            String missingId = view.getResources().getResourceName(R.id.question_container);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The inflated root serves as both root and frame, so the penalty text is added to the
        // same FrameLayout this fragment returns.
        binding = new PagerBinding((FrameLayout) view, fragment,
                (FrameLayout) view, 15, 0);

        // Every toolbar and progress bar step needs the host; without one, only the bare layout is
        // returned.
        if (this.host != null) {
            QuizGame session = this.viewModel.session;
            int flags = layoutFlags;
            if (flags != FLAG_TITLE) {
                Context context = requireContext();
                PanelState state = new PanelState(0);
                state.mode = toolbarPadding;
                state.start = Gravity.START;
                BoundedLinearLayout container2 = new BoundedLinearLayout(context, state);

                if ((flags & FLAG_HINTS) != 0) {
                    LabelSpec spec = new LabelSpec(null);
                    spec.cornerRadius = smallestFontSize;
                    spec.textSize = mediumFontSize;
                    spec.color = textColor;
                    spec.contentDescription = "000000000000000";
                    Drawable iconLeft = AppCompatResources.getDrawable(context, R.drawable.icon_hint);
                    Drawable iconRight = AppCompatResources.getDrawable(context, R.drawable.icon_plus);
                    spec.startDrawable = iconLeft;
                    spec.endDrawable = iconRight;
                    spec.drawablePadding = hintsPadding;
                    hintLabel = new Label(context, spec);
                    hintLabel.setBackgroundResource(R.drawable.hints_background);
                    hintLabel.setPaddingRelative(hintsPadding, hintsPadding, hintsPadding, hintsPadding);
                    // -2 is WRAP_CONTENT, so the hints label takes only the size of its icons and
                    // text.
                    WeightedLayoutParams params = new WeightedLayoutParams(-2, -2, 40);
                    params.index = android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.START;
                    params.isPinned = true;
                    container2.addView(hintLabel, params);
                } else {
                    hintLabel = null;
                    // Without hints or a title, a zero-size pinned spacer takes the start slot.
                    if ((flags & FLAG_TITLE) == 0) {
                        Space space = new Space(context);
                        WeightedLayoutParams params = new WeightedLayoutParams(0, 0, 40);
                        params.isPinned = true;
                        container2.addView(space, params);
                    }
                }

                if ((flags & FLAG_TITLE) != 0) {
                    int labelResId = session.config.titleRes;
                    Pattern pattern = ResourceUtil.bracePattern;
                    String label = context.getString(labelResId);
                    LabelSpec spec = new LabelSpec(label);
                    spec.cornerRadius = smallestFontSize;
                    spec.textSize = largeFontSize;
                    spec.color = textColor;
                    spec.gravity = android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL;
                    Label label2 = new Label(context, spec);
                    // -1 is MATCH_PARENT on both axes, so the title fills the space the container
                    // leaves it.
                    WeightedLayoutParams params = new WeightedLayoutParams(-1, -1, 0);
                    params.index = android.view.Gravity.CENTER;
                    container2.addView(label2, params);
                }

                if ((flags & FLAG_TITLE2) != 0) {
                    LabelSpec spec = new LabelSpec(null);
                    spec.cornerRadius = smallestFontSize;
                    spec.textSize = largeFontSize;
                    spec.color = textColor;
                    spec.contentDescription = "000000000000000";
                    spec.gravity = android.view.Gravity.CENTER;
                    titleLabel = new Label(context, spec);
                    WeightedLayoutParams params = new WeightedLayoutParams(-1, -1, 0);
                    params.index = android.view.Gravity.CENTER;
                    container2.addView(titleLabel, params);
                } else {
                    titleLabel = null;
                }

                if ((flags & FLAG_HEARTS) != 0) {
                    ProgressCounter counter = new ProgressCounter(2);
                    counter.gravity = android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL;
                    UniformLayout layout = new UniformLayout(context, counter);
                    heartsLayout = layout;

                    // Drawables are loaded once and reused across view recreations, then cleared
                    // together with the bus registration.
                    if (heartDrawable == null) {
                        heartDrawable = AppCompatResources.getDrawable(this.requireContext(), R.drawable.icon_heart);
                    }

                    if (heartBorderDrawable == null) {
                        heartBorderDrawable = AppCompatResources.getDrawable(this.requireContext(), R.drawable.icon_heart_border);
                    }

                    layout.removeAllViews();

                    // One heart is drawn per possible life, so the row width stays fixed while
                    // lives change.
                    int maxCount = this.viewModel.session.getMaxLives();
                    int lives = this.viewModel.session.lives;
                    for (int i = 0; i < maxCount; ++i) {
                        // The first lives hearts are filled and the rest are outlines. For
                        // example, 3 max and 1 life give one filled heart and two outlines.
                        Drawable d = (i < lives) ? heartDrawable : heartBorderDrawable;
                        AppCompatImageView image = new AppCompatImageView(this.requireContext());
                        image.setImageDrawable(d);
                        layout.addView(image);
                    }
                    // heartCount records how many hearts are drawn filled.
                    heartCount = lives;
                    WeightedLayoutParams params = new WeightedLayoutParams(-1, -1, 40);
                    params.index = android.view.Gravity.CENTER;
                    params.isPinned = true;
                    container2.addView(heartsLayout, params);
                } else {
                    heartsLayout = null;
                }

                if ((flags & FLAG_EXTRA_HINTS) != 0) {
                    ProgressCounter counter = new ProgressCounter(2);
                    counter.gravity = android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL;
                    UniformLayout layout = new UniformLayout(context, counter);
                    hintsLayout = layout;

                    if (hintDrawable == null) {
                        hintDrawable = AppCompatResources.getDrawable(this.requireContext(), R.drawable.icon_hint);
                    }

                    layout.removeAllViews();

                    QuizViewModel viewModel2 = this.viewModel;
                    int total = ((QuizInfo) viewModel2.session.config).hintCount;
                    int spent = viewModel2.remainingTime();
                    // Only the last spent icons stay visible. For example, total 3 and spent 1
                    // give remaining 2, 1, 0, so only the third icon shows. Spent at or above
                    // total shows all; zero or less shows none. INVISIBLE keeps each slot so the
                    // icons do not shift.
                    for (int i = 0; i < total; ++i) {
                        int remaining = total - i - 1;
                        AppCompatImageView image = new AppCompatImageView(this.requireContext());
                        image.setImageDrawable(hintDrawable);
                        if (remaining >= spent) {
                            image.setVisibility(View.INVISIBLE);
                        }
                        layout.addView(image);
                    }
                    hintCountLeft = spent;
                    WeightedLayoutParams params = new WeightedLayoutParams(-1, -1, 40);
                    params.index = android.view.Gravity.CENTER;
                    params.isPinned = true;
                    container2.addView(hintsLayout, params);
                } else {
                    hintsLayout = null;
                }

                if ((flags & FLAG_TIMER) != 0) {
                    CountdownView cView = new CountdownView(this.requireContext());
                    cView.interval = 200L;
                    timerView = cView;
                    cView.setGravity(android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL);
                    // The two-argument setTextAppearance is the form available before API 23.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        TextViewCompat.setTextAppearance(timerView, R.style.TimerText);
                    }
                    else {
                        timerView.setTextAppearance(timerView.getContext(), R.style.TimerText);
                    }
                    WeightedLayoutParams params = new WeightedLayoutParams(-1, -1, 40);
                    params.index = android.view.Gravity.CENTER;
                    params.isPinned = true;
                    container2.addView(timerView, params);
                }
                else {
                    timerView = null;
                }

                ((MainActivity) this.host).setToolbarCustomView(container2, android.view.Gravity.CENTER);
            }

            QuizViewModel viewModel2 = this.viewModel;
            QuizGame session2 = viewModel2.session;
            // No bar is needed without a win threshold, after completion, or once won without a
            // lives bonus. A won game with a lives bonus keeps the bar.
            boolean complete = !session2.hasWinThreshold() || viewModel2.completed
                    || (session2.isWon() && !session2.hasLivesBonus());
            if (!complete) {
                MainBinding mainBinding = ((MainActivity) this.host).binding;
                // The bar is the activity's shared progress view. When the activity binding is not
                // set, the bar stays null and no progress observer is added below.
                ProgressBar bar = (mainBinding != null) ? (ProgressBar) mainBinding.progress : null;
                this.progressBar = bar;
                if (bar != null) {
                    int threshold = ((QuizInfo) session.config).winThreshold;
                    // The bar runs from 0 to the win threshold.
                    bar.setMax(threshold);
                    progressBar.setProgress(session.progress);
                    ((MainActivity) this.host).showProgress(true);
                }
            }

            // Each observer is added only when its view exists.
            CountdownView cView = timerView;
            if (cView != null) {
                // The number given to each QuizObserver matches the part it is created for: 0 the
                // timer, 1 the hints label, 2 the progress bar, 3 the second title, 4 the hearts
                // and 5 the hint icons.
                cView.setListener(new QuizObserver(this, 0));
            }

            if (hintLabel != null) {
                // Observers are tied to the view lifecycle owner, so they stop with the view and
                // are not doubled when the view is rebuilt.
                HintsManager.INSTANCE.hintsLiveData.observe(getViewLifecycleOwner(), new QuizObserver(this, 1));

                hintLabel.setClickable(true);
                hintLabel.setFocusable(true);
                hintLabel.setOnClickListener(new ActionClickListener(3, this));
            }

            if (progressBar != null) {
                this.viewModel.correctLive.observe(getViewLifecycleOwner(), new QuizObserver(this, 2));
            }

            if (titleLabel != null) {
                this.viewModel.progressLive.observe(getViewLifecycleOwner(), new QuizObserver(this, 3));
            }

            if (heartsLayout != null) {
                this.viewModel.bestLive.observe(getViewLifecycleOwner(), new QuizObserver(this, 4));
            }

            if (hintsLayout != null) {
                this.viewModel.remainingLive.observe(getViewLifecycleOwner(), new QuizObserver(this, 5));
            }
        }
        return (FrameLayout) binding.root;
    }

    @Override
    public final void onSaveInstanceState(Bundle out) {
        QuizViewModel viewModel = this.viewModel;
        out.putBoolean(KEY_INITIAL_COMPLETION_STATUS, viewModel.completed);
        out.putBoolean(KEY_TIME_FLAG, viewModel.timeFlag);
        out.putLong(KEY_START_TIME, viewModel.startTime);
        out.putInt(KEY_SHOWN_QUESTION_ID, viewModel.shownQuestionId);
        // The progress index is absent before the first question is shown, so the key is written
        // only when set.
        Integer progress = viewModel.progressLive.getValue();
        if (progress != null) {
            out.putInt(KEY_PROGRESS_INDEX, progress);
        }
        out.putInt(KEY_EVENT_FLAGS, keyEvents);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wiki_options, menu);
        this.wikiMenuItem = menu.findItem(R.id.menu_wiki);
        // This applies the wiki state requested before the menu existed.
        updateWikiMenu(menuEnabled);
    }

    @Override
    public final void onDestroyOptionsMenu() {
        wikiMenuItem = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_wiki) {
            QuizViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                Question question = viewModel.session.currentQuestion();
                Answer a = (question != null) ? question.getAnswer() : null;
                // The item is treated as handled whenever the view model exists, even without a
                // wiki link. The button sound plays only when a link exists.
                if (ResourceHolder.hasWikiLink(a)) {
                    FragmentActivity activity = this.getActivity();
                    if (activity != null) {
                        // getWikiUrl may return null; nothing opens then, but the sound still
                        // plays.
                        String url = WikiLinks.getInstance().getWikiUrl(activity, a);
                        if (url != null) {
                            AdsHelper.openUrl(activity, url);
                        }
                    }
                    SoundPlayer.play(R.raw.button);
                }
                return true;
            }
        }
        return false;
    }

    public final void updateWikiMenu(boolean show) {
        // Stored even while no menu exists, so onCreateOptionsMenu can apply it later.
        this.menuEnabled = show;
        MenuItem item = this.wikiMenuItem;
        if (item != null) {
            boolean valid = false;
            if (show) {
                QuizViewModel viewModel = this.viewModel;
                Question question = (viewModel != null) ? viewModel.session.currentQuestion() : null;
                Answer a = (question != null) ? question.getAnswer() : null;
                // The item is enabled only when showing is requested, the view model exists and
                // the current answer has a wiki link.
                valid = viewModel != null && ResourceHolder.hasWikiLink(a);
            }
            item.setEnabled(valid);
        }
    }

    @Override
    public final String getTitle() {
        Bundle args = this.getArguments();
        // There is no fallback when arguments exist but lack the mode name; the result is then
        // null.
        return (args != null) ? args.getString("quiz-mode-name") : "Quiz";
    }

    @Override
    public final int getScore() {
        // The title resource is returned only in the title-only case, where the custom toolbar is
        // skipped.
        return (layoutFlags == FLAG_TITLE && viewModel != null)
                ? viewModel.session.config.titleRes : 0;
    }

    public final TransitionFragment getChildFragment() {
        // Null before the first showQuestion has committed a child; callers check for that.
        return (TransitionFragment) getChildFragmentManager()
                .findFragmentByTag(CHILD_FRAGMENT_TAG);
    }

    // Event bits: 1 next question, 2 summary, 4 completion, 8 interstitial ad.
    public final void scheduleEvent(int event) {
        TransitionFragment child = this.getChildFragment();
        if (child != null) {
            // The current child is marked finished before any bit is added, whichever event is
            // scheduled.
            child.childFinished = true;
            child.setFinishedState(false);
        }
        keyEvents = event | keyEvents;
        // A zero delay runs the events on a later pass of the main loop, not inside the caller.
        // Bits are OR'ed in, so several events can be pending at once.
        handler.postDelayed(tickRunnable, 0);
    }

    public final void showQuestion(boolean forceClosePanels) {
        // Game over is checked before retry, so the summary wins when both hold.
        if (viewModel.isGameOver()) {
            showSummaryFragment();
            return;
        }

        if (viewModel.canRetry(false)) {
            showInProgressFragment();
            return;
        }

        QuizViewModel viewModel = this.viewModel;
        QuizGame session = viewModel.session;
        // This is stored before the child is replaced so that the resume check can match the shown
        // question. currentQuestion() is expected to be non-null here because the game-over and
        // retry cases returned above.
        viewModel.shownQuestionId = session.currentQuestion().id;
        // progressLive is 1-based: progress 0 is shown as 1.
        Integer progress = session.progress + 1;
        viewModel.progressLive.setValue(progress);

        // The same question whose id was stored above; the child built below shows it.
        Question newQuestion = session.currentQuestion();
        this.updateWikiMenu(true);

        QuestionFragment current;
        // Types 2 and 3 share a fragment class and differ only by the hard flag.
        int type = ModeCodes.codeOf(newQuestion.type);
        if (type == 1) {
            current = new MultipleChoiceFragment();
            current.createArgs(session, newQuestion);
        } else if (type == 2) {
            current = new QuizCardListFragment();
            current.createArgs(session, newQuestion).putBoolean("hard-flag", false);
        } else if (type == 3) {
            current = new QuizCardListFragment();
            current.createArgs(session, newQuestion).putBoolean("hard-flag", true);
        } else if (type == 4) {
            current = new QuizCardFragment();
            current.createArgs(session, newQuestion);
        } else if (type == 5) {
            current = new SixChoiceFragment();
            current.createArgs(session, newQuestion);
        } else {
            // Reached only for codes other than 1 to 5: code 6 gets MatchQuizFragment, and any
            // other code gets MultipleChoiceFragment.
            switch (ModeCodes.codeOf(newQuestion.type)) {
                case 1:
                    current = new MultipleChoiceFragment();
                    current.createArgs(session, newQuestion);
                    break;
                case 2:
                    current = new LettersFragment();
                    current.createArgs(session, newQuestion).putBoolean("hard-flag", false);
                    break;
                case 3:
                    current = new LettersFragment();
                    current.createArgs(session, newQuestion).putBoolean("hard-flag", true);
                    break;
                case 4:
                    current = new QuizCardFragment();
                    current.createArgs(session, newQuestion);
                    break;
                case 5:
                    current = new SixChoiceFragment();
                    current.createArgs(session, newQuestion);
                    break;
                case 6:
                    current = new MatchQuizFragment();
                    current.createArgs(session, newQuestion);
                    break;
                default:
                    current = new MultipleChoiceFragment();
                    current.createArgs(session, newQuestion);
                    break;
            }
        }

        // Unless forced, the new child gets a 490 ms transition paired with the old child's exit.
        // A forced change replaces it without that pairing.
        if (!forceClosePanels) {
            TransitionFragment child = this.getChildFragment();
            current.setTransitions(490, (child != null) ? child.createExitTransition(490, 0,
                    false) : null);

            Boolean bool = Boolean.FALSE;
            current.setAllowReturnTransitionOverlap(bool);
            current.setAllowEnterTransitionOverlap(bool);
        }
        FragmentManager fm = this.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction action = fm.beginTransaction();
        // Every child is added under CHILD_FRAGMENT_TAG so getChildFragment and onViewStateRestored can
        // find it.
        action.replace(R.id.question_container, current, CHILD_FRAGMENT_TAG);
        // commitNow applies the replace before returning, so getChildFragment already sees the new
        // child.
        action.commitNow();

        // Hide the progress bar once it is no longer needed
        if (progressBar != null) {
            QuizViewModel viewModel2 = this.viewModel;
            QuizGame session2 = viewModel2.session;
            // This test matches the one that decides whether the bar is shown at setup; keep the
            // two in step.
            boolean complete = !session2.hasWinThreshold() || viewModel2.completed
                    || (session2.isWon() && !session2.hasLivesBonus());
            if (complete) {
                ActivityCallbacks host = this.host;
                if (host != null) {
                    ((MainActivity) host).showProgress(false);
                }
                // Clearing the field hides the bar only once; later questions skip this check.
                progressBar = null;
            }
        }
    }

    public final void showSummaryFragment() {
        // Set before the duplicate check, so it holds even when the summary was already on screen.
        this.viewModel.session.resetOnStart = true;
        // GameOverFragment and QuizCompleteFragment are both passed to addChildFragment as
        // QuizFragment. This check therefore keeps either screen from replacing the other or being
        // added twice.
        if (this.getChildFragment() instanceof QuizFragment) {
            return;
        }
        ModeHolder session = this.viewModel.session;
        GameOverFragment fragment = new GameOverFragment();
        Bundle arguments = new Bundle();
        arguments.putString("quiz-mode-name", session.getName());
        fragment.setArguments(arguments);

        TransitionFragment child = this.getChildFragment();

        QuestionFragment questionFragment = child instanceof QuestionFragment
                ? (QuestionFragment) child : null;
        if (questionFragment != null) {
            // The outgoing question is finished before the summary transition begins.
            questionFragment.onPostSetup();
        }
        // addChildFragment reads the current child for its exit transition, so it must run before
        // the replace below.
        this.addChildFragment(fragment, true);

        FragmentManager fm = this.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction action = fm.beginTransaction();
        action.replace(R.id.question_container, fragment, CHILD_FRAGMENT_TAG);
        action.commitNow();
    }

    public final void showInProgressFragment() {
        this.viewModel.completed = true;
        // completed is set before this check, so it is saved as true even when the screen was
        // already shown.
        if (this.getChildFragment() instanceof QuizFragment) {
            return; // Fragment already shown
        }
        ModeHolder session = this.viewModel.session;
        QuizCompleteFragment fragment = new QuizCompleteFragment();
        Bundle arguments = new Bundle();
        arguments.putString("quiz-mode-name", session.getName());
        fragment.setArguments(arguments);
        this.addChildFragment(fragment, false);

        FragmentManager fm = this.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction action = fm.beginTransaction();
        action.replace(R.id.question_container, fragment, CHILD_FRAGMENT_TAG);
        action.commitNow();
        // This is counted only when the completion screen is actually added.
        HintsManager.INSTANCE.pendingChanges++;
    }

    // Sets up the transitions from the current child to the given fragment.
    public final void addChildFragment(QuizFragment currentFragment, boolean wait) {
        TransitionFragment child = this.getChildFragment();
        // The summary waits 1500 ms before the old child's exit starts; the completion screen
        // starts at once.
        int delay = wait ? 1500 : 0;
        currentFragment.setTransitions(400,
                (child != null) ? child.createExitTransition(400, delay, true) : null);

        Boolean bool = Boolean.FALSE;
        currentFragment.setAllowReturnTransitionOverlap(bool);
        currentFragment.setAllowEnterTransitionOverlap(bool);
    }

    @Subscribe
    public void onResetProgress(ResetProgressEvent event) {
        QuizViewModel viewModel = this.viewModel;
        // A null mode resets every session; otherwise the reset applies only when ModeRegistry
        // matches the event's mode to this session's name.
        if (viewModel != null && (event.mode == null
                || ModeRegistry.matches(event.mode, viewModel.session.getName()))) {
            this.viewModel.restart();
            this.viewModel.startTimer(timerView);
            // Pending events from before the reset are dropped, so an old summary or ad cannot run
            // against the restarted session.
            keyEvents = 0;

            // The next question is queued only from STARTED on; otherwise no event is queued here.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                this.scheduleEvent(1);
            }
        }
    }

    /**
     * localeId selects one of two paths. When true, the question's budget is added to HintsManager
     * and spent from the view model, and the question is marked correct and done. When false, the
     * time penalty is applied and a life is taken. z2 asks for the summary if the game is over
     * afterwards, and rect places the floating penalty text.
     */
    public final void showPenaltyText(boolean localeId, boolean z2, Rect rect) {
        QuizViewModel vm2 = this.viewModel;
        // Nothing changes once the view model is finished or the game is over, but the timer
        // restart and the text below still run.
        if (!vm2.isFinished() && !vm2.isGameOver()) {
            QuizGame session = vm2.session;
            // The first penalty or hint records the start time when the session has a lives bonus.
            if (vm2.startTime <= 0 && session.hasLivesBonus()) {
                vm2.startTime = SystemClock.elapsedRealtime();
            }
            if (localeId) {
                Question question = session.currentQuestion();
                if (question != null) {
                    int hints = question.budget;
                    if (hints > 0) {
                        HintsManager.INSTANCE.addHints(hints);
                        vm2.spendBudget(hints);
                    }
                    question.correct = question.done = true;
                }
            } else {
                if (session.hasLivesBonus()) {
                    int delta = ((QuizInfo) session.config).timePenalty;
                    // A time penalty moves the start time back, which shortens the time left. The
                    // value is clamped to 1 and not 0, because a start time of 0 or less counts as
                    // not started above and would be reset to now. For example, 5000 minus 10000
                    // becomes 1.
                    vm2.startTime -= delta;
                    if (vm2.startTime <= 0) {
                        vm2.startTime = 1;
                    }
                }

                // Lives never go below 0, even when a penalty arrives at 0 lives.
                if (--session.lives < 0) {
                    session.lives = 0;
                }
                Integer llives = session.lives;
                // bestLive carries the life count to the hearts observer added in onCreateView.
                vm2.bestLive.setValue(llives);
            }
        }

        String text = "";
        if (this.viewModel.session.hasLivesBonus()) {
            CountdownView timer = timerView;
            if (timer != null) {
                this.viewModel.startTimer(timer);
                if (!localeId) {
                    int millis = ((QuizInfo) this.viewModel.session.config).timePenalty;
                    // Integer division truncates. For example, 1500 ms shows "-1", and a penalty
                    // under 1000 ms shows no text at all.
                    int seconds = (millis) / 1000;
                    if (seconds > 0) {
                        String symbol = String.valueOf(-seconds);
                        // Bidi wrapping keeps the minus sign in front of the number in
                        // right-to-left layouts.
                        text = BidiFormatter.getInstance(ResourceUtil.isRtl(this.getContext()))
                                .unicodeWrap(symbol);
                    }
                }
            }
        }
        // Checked after the life is taken, so the penalty that ends the game also schedules the
        // summary.
        if (z2 && viewModel.isGameOver()) {
            scheduleEvent(2);
        }
        if (!text.isEmpty() && rect != null && binding != null) {
            TextView v = new TextView(this.requireContext());
            v.setTextColor(Color.RED);
            v.setTextSize(40);
            v.setText(text);
            v.setGravity(android.view.Gravity.CENTER);

            v.setTranslationX(rect.left);
            // In RTL the offset is measured from the end of the frame. For example, a frame width
            // of 1000 and rect.right of 900 give -100.
            if (((FrameLayout) this.binding.frame).getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                v.setTranslationX(rect.right - ((FrameLayout) this.binding.frame).getWidth());
            }
            v.setTranslationY(rect.top);
            // The text gets exactly the rect's size; a rect from (10,20) to (110,70) gives 100 by
            // 50 px.
            int width = rect.right - rect.left, height = rect.bottom - rect.top;
            ViewGroup.LayoutParams params2 = new FrameLayout.LayoutParams(width, height);
            ((FrameLayout) this.binding.frame).addView(v, params2);

            // Before the frame is measured its height is 0, and any height under 10 gives at most
            // 1. The rise then falls back to 100 px.
            int dist = ((FrameLayout) this.binding.frame).getMeasuredHeight() / 5;
            if (dist <= 1) {
                dist = 100;
            }
            // The text rises a fifth of the frame height while fading out over 800 ms;
            // PenaltyAnimationListener receives the view for the end of the animation.
            v.animate().translationYBy(-dist).alpha(0.0f)
                    .setDuration(800).setListener(new PenaltyAnimationListener(this, 1, v));
        }
    }

    public final void processPendingEvents(boolean rBundle) {
        if (keyEvents == 0) {
            return;
        }
        boolean resumed;
        // Events run only from STARTED on, and only when rBundle is set, there is no child or the
        // child runs no transition. Otherwise they retry every 20 ms.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            TransitionFragment child = this.getChildFragment();
            resumed = rBundle || child == null || !child.transitionRunning;
        } else {
            resumed = false;
        }

        if (!resumed) {
            // Only tickRunnable is reposted, and keyEvents keeps its bits until a pass runs.
            handler.postDelayed(tickRunnable, 20L);
            return;
        }

        // Only one kind of event is acted on per pass, in the order 4, 2, 8, 1. Bits set alongside
        // the one handled are cleared at the end without running. For example, events 5 shows only
        // the completion screen.
        int events = keyEvents;
        if ((events & 4) != 0) {
            showInProgressFragment();
        } else if ((events & 2) != 0) {
            showSummaryFragment();
        } else {
            if ((events & 8) != 0) {
                // Bit 8 is cleared before anything else, so the recursive call below cannot handle
                // the ad again. When no ad is shown, the remaining bits are processed in the same
                // pass.
                keyEvents = events & ~8;
                AdManager ads = this.getQuizHost();
                boolean showingAd;
                if (ads != null) {
                    // showInterstitial returns whether an ad is now on screen.
                    showingAd = ads.showInterstitial();
                    if (!showingAd) {
                        ads.interstitial.load();
                        InterstitialPacing helper = InterstitialPacing.getInstance();
                        long now = SystemClock.elapsedRealtime();
                        // Field b is set 30 s ahead. scheduleNextCheck only considers another ad
                        // once the clock has reached b.
                        helper.nextCheckTime = now + 30000L;
                    }
                } else {
                    showingAd = false;
                }
                // While an ad is showing, the other bits stay pending and the method returns.
                // timeoutRunnable is posted 20 s ahead so they are not left waiting forever.
                if (showingAd) {
                    handler.postDelayed(timeoutRunnable, 20000L);
                    viewModel.setHintLevel(false);
                    InterstitialPacing helper = InterstitialPacing.getInstance();
                    helper.lastShownTime = SystemClock.elapsedRealtime();
                    // A nextCheckTime of 0 lets the next scheduleNextCheck compare only against
                    // the fresh lastShownTime.
                    helper.nextCheckTime = 0L;
                } else {
                    processPendingEvents(rBundle);
                }
                return;
            }
            if ((events & 1) != 0) {
                this.showQuestion(rBundle);
            }
        }

        // Removing both runnables stops a retry or timeout that is already queued from starting a
        // second pass over the cleared bits.
        handler.removeCallbacks(tickRunnable);
        handler.removeCallbacks(timeoutRunnable);
        this.keyEvents = 0;
    }

    public final void scheduleNextCheck(boolean fromToast) {
        QuizViewModel viewModel = this.viewModel;
        // The session advances only when fromToast is set or the view model is finished. hintLevel
        // counts down toward the next ad.
        if (fromToast || viewModel.isFinished()) {
            QuizGame session = viewModel.session;
            // correctLive receives the new progress, which the progress bar observer shows against
            // the win threshold.
            session.advance();
            Integer progress = session.progress;
            viewModel.correctLive.setValue(progress);

            Integer remaining = viewModel.remainingTime();
            // remainingLive feeds the hint icon observer, which redraws from this value.
            viewModel.remainingLive.setValue(remaining);

            viewModel.hintLevel--;
        }

        boolean schedule = false;
        QuizGame session = viewModel.session;
        // An ad is considered only with a positive adFrequency, no retry pending and the game not
        // over. It is scheduled after 300 s since field a, or after 120 s once hintLevel has
        // dropped to 0 or below. Both checks apply only once the clock has reached field b.
        if (((QuizInfo) session.config).adFrequency > 0 && !viewModel.canRetry(false)
                && !viewModel.isGameOver()) {
            InterstitialPacing helper = InterstitialPacing.getInstance();
            long now = SystemClock.elapsedRealtime();
            boolean longExpired;
            // While nextCheckTime is still ahead, for example 30 s after an ad failed to show,
            // both checks fail however long it has been since lastShownTime.
            if (now >= helper.nextCheckTime) {
                long elapsed = now - helper.lastShownTime;
                longExpired = elapsed >= 300000L;
            } else {
                longExpired = false;
            }
            if (!longExpired) {
                if (viewModel.hintLevel <= 0) {
                    long now2 = SystemClock.elapsedRealtime();
                    boolean shortExpired;
                    if (now2 >= helper.nextCheckTime) {
                        long elapsed = now2 - helper.lastShownTime;
                        shortExpired = elapsed >= 120000L;
                    } else {
                        shortExpired = false;
                    }
                    if (shortExpired) {
                        schedule = true;
                    }
                }
            } else {
                schedule = true;
            }
        }
        // 9 is 8 | 1, so the ad is tried first and the next question follows. For example, with
        // hintLevel 0 and 150 s since field a, the value is 9; at 90 s it is 1.
        this.scheduleEvent(schedule ? 9 : 1);
    }

    // Shows the first question when no child fragment is present yet.
    @Override
    public final void onViewStateRestored(Bundle savedState) {
        super.onViewStateRestored(savedState);
        // A child restored with the fragment state keeps its place; a new question is shown only
        // when none exists.
        if (getChildFragmentManager().findFragmentByTag(CHILD_FRAGMENT_TAG) == null) {
            // The first question is shown with forced replacement, so it gets no transition paired
            // with an older child.
            showQuestion(true);
        }
    }
}
