/*
 * Keeps one quiz screen's view of the shared QuizGame. The constructor and restart copy the game's
 * progress, lives and the current question's budget into LiveData for the UI, and spendBudget
 * keeps remainingLive in step as time is spent. restoreState then overwrites the per-screen fields
 * from a saved Bundle, so it must run after construction to have any effect. isGameOver and
 * canRetry combine those fields with the game's mode rules, and startTimer hands the saved start
 * time to a CountdownView so a countdown resumes where it left off.
 */
package app.quiz;

import android.os.Bundle;
import android.os.SystemClock;

import app.drawable2.CountdownView;
import app.style.QuizGame;
import app.style.QuizInfo;
import app.style.Question;
import app.ui.RandomUtil;

/**
 * Holds per-screen quiz state over the shared QuizGame. completed records whether the game was
 * already won when this screen started.
 */
public final class QuizViewModel extends androidx.lifecycle.ViewModel implements StateRestorer {
    /**
     * Taken from session.isWon() by the constructor and restart, and restorable from the Bundle.
     * canRetry compares it with the game's current win state.
     */
    public boolean completed; // 完成

    public final androidx.lifecycle.MutableLiveData<Integer> correctLive = new androidx.lifecycle.MutableLiveData<>(); // 正确 LiveData
    public final androidx.lifecycle.MutableLiveData<Integer> progressLive = new androidx.lifecycle.MutableLiveData<>(); // 进度 LiveData
    /**
     * Holds session.lives as set by the constructor and restart.
     */
    public final androidx.lifecycle.MutableLiveData<Integer> bestLive = new androidx.lifecycle.MutableLiveData<>(); // 生命 LiveData
    public final androidx.lifecycle.MutableLiveData<Integer> remainingLive = new androidx.lifecycle.MutableLiveData<>(); // 剩余时间 LiveData
    public final transient QuizGame session; // 游戏数据
    /**
     * Cleared by restart and read back from the Bundle. In lives-bonus mode it alone decides
     * isGameOver.
     */
    public boolean timeFlag; // 时间信号
    /**
     * -1 is the value set by the constructor and restart, and also the Bundle default.
     */
    public int shownQuestionId; // 显示的问题 ID
    /**
     * 0 means there is no countdown to resume, because startTimer resumes only from a positive
     * value.
     */
    public long startTime; // 开始时间

    // 提示
    public transient int hintLevel;

    public QuizViewModel(QuizGame session) {
        this.session = session;
        // Read once here, so a win reached later on this screen makes session.isWon() differ from
        // it.
        this.completed = session.isWon();
        this.shownQuestionId = -1;
        this.startTime = 0;
        this.correctLive.setValue(session.progress);
        // Shows progress plus one, so with nothing done it shows 1. restart leaves this value
        // unchanged.
        this.progressLive.setValue(session.progress + 1);
        this.bestLive.setValue(session.lives);
        this.remainingLive.setValue(remainingTime());
        // false draws a fresh level from the config's base rather than raising the current one.
        setHintLevel(false);
    }

    /**
     * Subtracts from the current question's budget, clamped at 0. Returns true only if both the
     * budget and the amount were positive: budget 3, spend 5 gives 0 and true, while budget 0
     * gives false.
     */
    public final boolean spendBudget(int i) {
        Question questionCurrentQuestion = session.question; // 当前问题
        // With no current question, or one already done, nothing is spent and the budget stays as
        // it is.
        if (questionCurrentQuestion == null || questionCurrentQuestion.done) {
            return false;
        }
        int i2 = questionCurrentQuestion.budget; // 预算
        boolean z = i2 > 0 && i > 0; // 是否预算正
        questionCurrentQuestion.budget = i2 - i;
        if (questionCurrentQuestion.budget < 0) {
            questionCurrentQuestion.budget = 0;
        }
        // Posts the clamped value, so observers never see a negative budget.
        remainingLive.setValue(questionCurrentQuestion.budget);
        return z;
    }

    public final int remainingTime() {
        Question questionCurrentQuestion = session.question; // 当前问题
        if (questionCurrentQuestion != null) {
            return questionCurrentQuestion.budget;
        }
        return 0;
    }

    public final boolean isFinished() {
        Question questionCurrentQuestion = session.question; // 当前问题
        // No current question counts as finished, which matches spendBudget refusing to spend
        // then.
        return questionCurrentQuestion == null || questionCurrentQuestion.done;
    }

    public final boolean isGameOver() {
        QuizGame gameSession = session; // 游戏数据
        if (gameSession.hasLivesBonus()) {
            // In lives-bonus mode only timeFlag ends the game.
            return timeFlag;
        }
        // With a maximum of 0 lives, the game never ends by lives.
        return gameSession.getMaxLives() > 0 && gameSession.lives <= 0;
    }

    public final boolean canRetry(boolean z) {
        QuizGame session = this.session; // 游戏数据
        // True only when the win happened during this screen: not won at start, won now. z lets
        // the check pass regardless of the threshold and mode rule.
        return (z || (session.hasWinThreshold() && !session.hasLivesBonus())) && !this.completed && session.isWon();
    }

    public final void restart() {
        this.timeFlag = false;
        // Read again so that canRetry measures a win from this restart on.
        this.completed = session.isWon();
        this.shownQuestionId = -1;
        this.startTime = 0;
        this.correctLive.setValue(Integer.valueOf(session.progress));
        this.bestLive.setValue(Integer.valueOf(session.lives));
        this.remainingLive.setValue(Integer.valueOf(remainingTime()));
        // true keeps an already raised hint level instead of drawing a new random one.
        setHintLevel(true);
    }

    @Override
    public final void restoreState(Bundle state) {
        // The current value is the default, so a Bundle without the key keeps what the constructor
        // read.
        this.completed = state.getBoolean("initial-completion-status", this.completed);
        this.timeFlag = state.getBoolean("time-flag", false);
        // A missing key gives 0, which startTimer treats as a countdown that has not started.
        this.startTime = state.getLong("start-time");
        this.shownQuestionId = state.getInt("shown-question-id", -1);
        int iProgressIndex = state.getInt("progress-index", -1);
        // A zero or missing progress index keeps the value from the constructor.
        if (iProgressIndex > 0) {
            this.progressLive.setValue(Integer.valueOf(iProgressIndex));
        }
    }

    public final void setHintLevel(boolean advance) {
        // 生成随机提示等级（基础值 ± 2）
        if (advance) {
            // Advancing only raises the level to at least 2. A higher level is kept.
            if (this.hintLevel < 2) {
                this.hintLevel = 2;
            }
        } else {
            int randomOffset = RandomUtil.randomInRange(-2, 2); // 随机范围
            // Otherwise the level is the configured base moved by a random offset between -2 and
            // 2.
            this.hintLevel = ((QuizInfo) this.session.config).adFrequency + randomOffset;
        }
    }

    public final void startTimer(CountdownView view) {
        if (view != null) {
            QuizGame game = this.session;
            int init = game.time;
            // A time of zero or less falls back to the configured default.
            view.startOffset = init <= 0 ? ((QuizInfo) game.config).livesBonus : init;

            view.duration = 100L;
            long start = this.startTime;
            // A stored start time resumes the countdown from it. Otherwise the base is set to now
            // and the view is stopped.
            if (start > 0) {
                view.setBase(start);
                view.started = true;
                view.updateRunning();
            } else {
                view.setBase(SystemClock.elapsedRealtime());
                view.stop();
            }
        }
    }

}
