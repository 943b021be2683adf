/*
 * Runs one letters quiz question: the question's parts are laid out as labels, spacers and empty
 * letter places, and a row of letter buttons is shown below them. onCreate prepares the question
 * and rebuilds the view model's answer and place lists, then reads colours and sizes; onCreateView
 * binds the layout and builds the views, and wires clicks and LiveData observers to listener
 * objects that call back into this fragment. The view model's finished flag decides the state:
 * while it is false, letters and hints can be used. Once it is true, the letter row and hint
 * buttons slide away and the continue and wiki buttons take over, through onQuestionReady and
 * showWinState.
 */
package app.quiz;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBindings;

import com.dralerex.quiz.views.Label;
import com.dralerex.quiz.views.LetterPlacesLayout;
import com.dralerex.states.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.core2.HintsManager;
import app.core2.ModeHolder;
import app.databinding.LettersBinding;
import app.drawable2.PositionLayoutParams;
import app.language.SoundPlayer;
import app.style.ChoiceQuestion;
import app.style.PartType;
import androidx.transition.Transition;
import app.ui.DebouncedClickListener;
import app.ui.ResourceUtil;
import app.ui.ViewUtil;
import compat.ResourceHolder;
import androidx.appcompat.widget.AppCompatTextView;

public class LettersFragment extends QuestionFragment {

	/**
	 * Holds the question, its answer and place LiveData lists, the hint index and the finished
	 * flag, so they outlive view re-creation.
	 */
	public LettersViewModel viewModel;

	public LettersBinding binding;
	public View questionView;
	/**
	 * Two info text views that hold the opened hints in turn; set in onCreateView and nulled in
	 * onDestroyView.
	 */
	public List infoViews;

	/**
	 * Letter buttons in the order ViewUtil.collectButtons finds them; button i is matched to
	 * answer i both in its click listener and in setButtonsEnabled.
	 */
	public ArrayList letterButtons;
	/**
	 * One text view for each letter-place part, in part order; index i pairs with viewModel.places
	 * entry i.
	 */
	public ArrayList letterPlaceViews;

	public boolean hardMode;

	public int letterPlaceSpace;
	public int labelColor;
	public int smallestFontSize;
	public int questionFontSize;
	/**
	 * Pixel sizes read from dimension resources in onCreate; the min and max text sizes bound both
	 * the auto-sizing of letter places and the font range of labels.
	 */
	public int letterPlaceWidth, letterPlaceHeight;
	public int minTextSize, maxTextSize;
	public int goldColor, hardColor;

    public ColorStateList letterPlaceTint;
    public ColorStateList wrongTint;
    public ColorStateList letterButtonTint;

	public void attachQuestionView(ChoiceQuestion q, View view) {}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The view model is obtained before anything else because every later step reads or fills
		// its state.
		viewModel = (LettersViewModel) initViewModel(savedInstanceState, LettersViewModel.class);

		// Default passed to q.setup; a "letters" Integer in the mode's extras replaces it.
		int letters = R.string.letters;

		ModeHolder modeHolder = getQuizMode();
		if (modeHolder != null) {

			Map extras = (Map) modeHolder.config.extras;
			if (extras != null) {
				Integer x = (Integer)extras.get("letters");
				if (x != null) {
					letters = x;
				}
			}

			// With a mode present, the question is reset before setup runs below.
			ChoiceQuestion cq = (ChoiceQuestion) viewModel.question;
			if (cq != null) {
				cq.reset();
			}
		}

		Context context = requireContext();

		Resources resources = context.getResources();
		ChoiceQuestion q = (ChoiceQuestion) viewModel.question;
		if (q != null) {
			String id = q.getId(context);
            String lang = context.getString(R.string.lang_id);

            // recreate answers
            ArrayList answerList = viewModel.answers;
            ArrayList placeList = viewModel.places;
            ArrayList<Pair<PartType, String>> parts = q.parts;
            ArrayList words = q.words;
            // A change in language or question id makes the stored words, parts, answers and
            // places stale, so all are cleared and rebuilt. The new id and language are then saved
            // so that a later re-creation can tell a restore from a fresh question.
            if (viewModel.lastLang == null || !viewModel.lastLang.equals(lang)
                    || viewModel.lastId == null || !viewModel.lastId.equals(id)) {
                words.clear();
                parts.clear();
                q.setup(context, letters);
                answerList.clear();
                placeList.clear();

				viewModel.lastId = id;
                viewModel.lastLang = lang;
            } else {
                // restore
                q.setup(context, letters);
			}
            // Answers are created only when the list is empty, one LiveData per word, indexed by
            // position; words ["A","B","C"] give answers 0, 1 and 2.
            if (answerList.size() == 0) {
                String[] wordArray = (String[]) words.toArray(new String[0]);
                for (int i = 0; i < wordArray.length; i++) {
                    final MutableLiveData<Answer> a = new MutableLiveData<>();
                    a.setValue(new Answer(i, wordArray[i]));
                    answerList.add(a);
                }
            }

            // Places are numbered only across letter-place parts; parts [LABEL, LETTER_PLACE,
            // SPACE, LETTER_PLACE] give places 0 and 1.
            if (placeList.size() == 0) {
                int n = 0;
                for (Pair<PartType, String> item : parts) {
                    if (item.first == PartType.LETTER_PLACE) {
                        final MutableLiveData<Question> a = new MutableLiveData<>();
                        a.setValue(new Question(n, item.second));
						placeList.add(a);
						n++;
					}
				}
			}
		}

		// Requires the fragment to have been given an arguments bundle.
		hardMode = getArguments().getBoolean("hard-flag");

        letterPlaceTint = AppCompatResources.getColorStateList(context, R.color.letter_place_tint);
        wrongTint = AppCompatResources.getColorStateList(context, R.color.quiz_button_tint_wrong);
        letterButtonTint =  AppCompatResources.getColorStateList(context, R.color.letter_button_tint);

		// The theme attribute is used when it is set, with the named colour as the fallback.
		labelColor = ResourceUtil.getThemeColor(context, R.attr.colorLetterLabel, R.color.colorLightPrimaryDark);
		goldColor = ContextCompat.getColor(context, R.color.colorGold);
		hardColor = ContextCompat.getColor(context, R.color.colorLetterHard);

		smallestFontSize = (int) resources.getDimensionPixelSize(R.dimen.smallest_font_size);
		questionFontSize = resources.getDimensionPixelSize(R.dimen.question_font_size);
		letterPlaceWidth = resources.getDimensionPixelSize(R.dimen.letter_place_width);
		letterPlaceHeight = resources.getDimensionPixelSize(R.dimen.letter_place_height);
		letterPlaceSpace = resources.getDimensionPixelSize(R.dimen.letter_place_space);
		minTextSize = resources.getDimensionPixelSize(R.dimen.letter_place_min_text_size);
		maxTextSize = resources.getDimensionPixelSize(R.dimen.letter_place_max_text_size);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without attaching, since the fragment manager attaches the returned root.
		View view = inflater.inflate(R.layout.fragment_letters_mode, container, false);

		// bind the views of the layout, a missing one fails with its id
		int id;
		// Each lookup sets id first, so when a view is missing, the break leaves the block and the
		// error below reports that exact id. Success returns from inside the block.
		missingId: {
			id = R.id.button_wiki;
			Button buttonWiki = ViewBindings.findChildViewById(view, id);
			if (buttonWiki == null) {
				break missingId;
			}
			id = R.id.continue_button;
			Button continueButton = ViewBindings.findChildViewById(view, id);
			if (continueButton == null) {
				break missingId;
			}
			id = R.id.guideline1;
			Guideline guideline1 = ViewBindings.findChildViewById(view, id);
			if (guideline1 == null) {
				break missingId;
			}
			id = R.id.guideline2;
			Guideline guideline2 = ViewBindings.findChildViewById(view, id);
			if (guideline2 == null) {
				break missingId;
			}
			id = R.id.info_hint;
			Button infoHint = ViewBindings.findChildViewById(view, id);
			if (infoHint == null) {
				break missingId;
			}
			id = R.id.info_view1;
			TextView infoView1 = ViewBindings.findChildViewById(view, id);
			if (infoView1 == null) {
				break missingId;
			}
			id = R.id.info_view2;
			TextView infoView2 = ViewBindings.findChildViewById(view, id);
			if (infoView2 == null) {
				break missingId;
			}
			id = R.id.letter_places;
			LetterPlacesLayout letterPlaces = ViewBindings.findChildViewById(view, id);
			if (letterPlaces == null) {
				break missingId;
			}
			id = R.id.letters;
			LetterPlacesLayout letters = ViewBindings.findChildViewById(view, id);
			if (letters == null) {
				break missingId;
			}
			id = R.id.open_hint;
			Button openHint = ViewBindings.findChildViewById(view, id);
			if (openHint == null) {
				break missingId;
			}
			id = R.id.question_view;
			FrameLayout questionLayout = ViewBindings.findChildViewById(view, id);
			if (questionLayout == null) {
				break missingId;
			}

			binding = new LettersBinding((ConstraintLayout) view, buttonWiki, continueButton, guideline1, guideline2,
					infoHint, infoView1, infoView2, letterPlaces, letters, openHint, questionLayout);

			infoViews = Arrays.asList(new TextView[] {binding.infoView1, binding.infoView2});

			ConstraintLayout layout = binding.root;

			// Each button gets its own action code for ActionRunnable, wrapped so that quick
			// repeated taps are filtered out.
			binding.continueButton.setOnClickListener(new DebouncedClickListener(new ActionRunnable(this, 0)));
			binding.openHint.setOnClickListener(new DebouncedClickListener(new ActionRunnable(this, 1)));
			binding.infoHint.setOnClickListener(new DebouncedClickListener(new ActionRunnable(this, 2)));
			binding.buttonWiki.setOnClickListener(new DebouncedClickListener(new ActionRunnable(this, 3)));

			ChoiceQuestion q = (ChoiceQuestion) viewModel.question;
			// Without a question only the bare layout is returned, so letterButtons and
			// letterPlaceViews stay null; later methods check for that.
			if (q == null) {
				return layout;
	        }

			questionView = createItemView(q, smallestFontSize, questionFontSize);
			if (questionView != null) {
	            binding.questionView.addView(questionView);
			}

			// A finished or terminal question shows only the result controls. Continue is
			// clickable only when the question is not terminal.
			if (viewModel.finished || q.terminal) {
	            binding.letters.setVisibility(View.GONE);
	            binding.openHint.setVisibility(View.GONE);
	            binding.infoHint.setVisibility(View.GONE);
	            binding.continueButton.setVisibility(View.VISIBLE);

	            binding.continueButton.setClickable(!q.terminal);
	            if (ResourceHolder.hasWikiLink(viewModel.getQuestionData())) {
	                binding.buttonWiki.setVisibility(View.VISIBLE);
	                binding.buttonWiki.setClickable(true);
	            } else {
	                binding.buttonWiki.setVisibility(View.GONE);
	            }

				// state after restore
				viewModel.prepare();
				viewModel.finished = true;
			} else {
				LetterPlacesLayout lettersView = binding.letters;
				letterButtons = new ArrayList();
				ViewUtil.collectButtons(letterButtons, lettersView);

				for (int i = 0; i < letterButtons.size(); i++) {
					Button button = (Button) letterButtons.get(i);
					// Mode 1 marks a letter-button click, for letter index i.
					button.setOnClickListener(new AnswerClickListener(this, i, 1));
				}

				// Observer code 2 updates views when an answer changes; code 1 is used for places
				// and code 0 for the shared hints data.
				for (int i=0; i<viewModel.answers.size(); i++) {
					((MutableLiveData) viewModel.answers.get(i)).observe(getViewLifecycleOwner(), new StateObserver(this, 2));
				}

				if (binding != null) {
	                String str = getString(R.string.OPEN);
	                str = str + "\n10$";

	                // The icon is sized to the button's text size in pixels, so it matches the
	                // label height.
	                int sz = (int) binding.openHint.getTextSize();
					binding.openHint.setText(ResourceUtil.withCopyIcon(requireContext(), str, sz, sz));
				}

				// The info button appears once a hint has been opened or the first one can be
				// shown. It is enabled only if the next hint, at hintIndex, is available.
				if (viewModel.hintIndex > 0 || viewModel.canShowHint(0)) {
	                if (binding != null) {
	                    String str = getString(R.string.Info);
	                    str = str + "\n5$";

	                    int sz = (int) binding.infoHint.getTextSize();
						binding.infoHint.setText(ResourceUtil.withCopyIcon(requireContext(), str, sz, sz));
						binding.infoHint.setEnabled(viewModel.canShowHint(viewModel.hintIndex));
	                    binding.infoHint.setVisibility(View.VISIBLE);
					}
				}
			}

			if (infoViews != null && !infoViews.isEmpty()) {
				// Re-shows every hint opened so far, using the two views in turn; with hintIndex
				// 3, hint 2 lands in infoView1 and replaces hint 0.
				int n = viewModel.hintIndex;
				for (int i=0; i<n; i++) {
					TextView textView = (TextView) infoViews.get(i % infoViews.size());
					if (textView != null) {
						CharSequence text = viewModel.getHintText(requireContext(), i);
						textView.setText(text);
						textView.setVisibility(View.VISIBLE);
					}
				}
			}

			// init letter places
	        LetterPlacesLayout lettersLayout = binding.letterPlaces;
			if (q != null) {

				letterPlaceViews = new ArrayList<>();
				StringBuilder textBuilder = new StringBuilder(10);

				// Consecutive LABEL parts are joined into one label. Any other part first flushes
				// the pending text, so labels and places keep their part order. A lone "-" label
				// is shown as an em dash.
				for (Pair<PartType, String> item : q.parts) {
					if (item.first == PartType.LABEL) {
						textBuilder.append(item.second.equals("-") ? "—" : item.second); // "—" вместо "-"
					} else {

						flushLabel(lettersLayout, textBuilder);

						// the remaining part types are told apart by their ordinal
						switch (item.first.ordinal()) {
							// Adds a spacer of letterPlaceSpace width.
							case 4: {
								PositionLayoutParams params = new PositionLayoutParams(letterPlaceSpace, 0, 5);
								lettersLayout.addView(new Space(requireContext()), params);
								break;
							}
							case 0:
								// Ordinal 0 builds a fixed-size letter place that auto-sizes its
								// text between minTextSize and maxTextSize in 2 px steps.
								PositionLayoutParams params = new PositionLayoutParams(letterPlaceWidth, letterPlaceHeight, 0);

								// create the letter place
								AppCompatTextView letterPlace = new AppCompatTextView(requireContext(), null);
								letterPlace.setBackgroundResource(R.drawable.letter_place);
								letterPlace.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
								// Newer releases use the compat helper; older ones call the
								// AppCompatTextView method directly.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
									TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(letterPlace, minTextSize, maxTextSize, 2, TypedValue.COMPLEX_UNIT_PX);
								} else {
									letterPlace.setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, 2, TypedValue.COMPLEX_UNIT_PX);
								}

								// set appearance tints
								ViewCompat.setBackgroundTintList(letterPlace, letterPlaceTint);
								// SRC_ATOP applies the tint only over the drawn pixels of the
								// letter-place background.
								ViewCompat.setBackgroundTintMode(letterPlace, PorterDuff.Mode.SRC_ATOP);

								letterPlace.setMaxLines(1);
								letterPlace.setGravity(Gravity.CENTER);
								// A restored finished question shows its letters in gold at once,
								// as showWinState would.
								if (viewModel.finished) {
									letterPlace.setTextColor(goldColor);
								}
								letterPlaceViews.add(letterPlace);
								lettersLayout.addView(letterPlace, params);
								break;
							case 2:
								// Zero-size spacers that carry only a position code; which code
								// each part type gets comes from this switch alone.
								PositionLayoutParams moveParams = new PositionLayoutParams(0, 0, 3);
								lettersLayout.addView(new Space(requireContext()), moveParams);
								break;
							case 3:
								PositionLayoutParams moveParams2 = new PositionLayoutParams(letterPlaceSpace, 0, 2);
								lettersLayout.addView(new Space(requireContext()), moveParams2);
								break;
						}
					}
				}

				// Flushes a label that ends the parts list, since no later part would do it.
				flushLabel(lettersLayout, textBuilder);

				// Uses index i in both places and letterPlaceViews, so the number of places must
				// not exceed the number of letter-place views built above. Mode 0 marks a
				// letter-place click.
				for (int i = 0; i < viewModel.places.size(); i++) {
					((MutableLiveData) viewModel.places.get(i)).observe(getViewLifecycleOwner(), new StateObserver(this, 1));
	                ((TextView) letterPlaceViews.get(i)).setOnClickListener(new AnswerClickListener(this, i, 0));
	            }
			}

			// Registered on every path that has a question, so hint changes reach the fragment
			// while its view lives.
			HintsManager.INSTANCE.hintsLiveData.observe(getViewLifecycleOwner(), new StateObserver(this, 0));
			return layout;
		}
		String resourceName = view.getResources().getResourceName(id);
		// Reached only through a break in the lookup block above.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Turns the joined label text into one Label view and clears the builder so the next run
	 * starts empty. An empty builder adds nothing, so two non-label parts in a row create no empty
	 * label.
	 */
	public final void flushLabel(LetterPlacesLayout lettersLayout, StringBuilder textBuilder) {

		if (textBuilder.length() > 0) {
			String text = textBuilder.toString();

			Label label = new Label(requireContext());

			label.setMinFontSize(minTextSize);
			label.setMaxFontSize(maxTextSize);

			label.setTextColor(labelColor);
			label.setText(text);
			label.setPaddingRelative(0, 0, 0, 0);
			label.setGravity(Gravity.START);

			lettersLayout.addView(label);

			textBuilder.setLength(0);
		}
	}

	@Override
	public final void onDestroyView() {

		super.onDestroyView();

		if (binding != null) {
            // Listeners and view references are released with the view. binding being null is what
            // the other methods check to tell that no view exists.
            binding.continueButton.setOnClickListener(null);
            binding.openHint.setOnClickListener(null);
            binding.infoHint.setOnClickListener(null);
            binding.buttonWiki.setOnClickListener(null);
            binding = null;
		}

		questionView = null;
		infoViews = null;
		letterButtons = null;
        letterPlaceViews = null;
	}

	@Override
	public final void setButtonsEnabled(boolean enabled) {

		if (binding == null) {
			return;
		}

		// Finished: only continue and wiki follow the enabled flag, and hints and letters stay
		// locked.
		if (viewModel.finished) {
            binding.continueButton.setClickable(enabled);
            binding.buttonWiki.setClickable(enabled);
            binding.openHint.setClickable(false);
            binding.infoHint.setClickable(false);
			if (letterButtons != null) {
				for (Button b : (ArrayList<Button>) letterButtons) {
					b.setClickable(false);
				}
			}
		} else {
            // In progress: result buttons stay locked while hint buttons follow enabled.
            binding.continueButton.setClickable(false);
            binding.buttonWiki.setClickable(false);
            binding.openHint.setClickable(enabled);
            binding.infoHint.setClickable(enabled);
			if (letterButtons != null) {
				for (int i = 0; i < letterButtons.size(); i++) {
					Button b = (Button) letterButtons.get(i);
					if (b != null) {
						// only letters that are not used yet become clickable
						boolean open;
						if (i >= 0 && i < viewModel.answers.size()) {
							open = !((Answer) viewModel.answers.get(i).getValue()).chosen;
						} else {
							open = false;
						}
						if (open) {
							b.setClickable(enabled);
						}
					}
				}
			}
		}
	}

	@Override
	public final void onQuestionReady() {
		// A question that is already finished gets the fly-away effect; otherwise prepare runs
		// first, and showWinState does nothing unless that leaves finished set.
		if (viewModel != null) {
			if (viewModel.finished) {
				showFlyAnimation();
			} else {
				viewModel.prepare();
				showWinState();
			}
		}
	}

	public final void showFlyAnimation() {

		if (binding == null) return;

        // Continue is locked before the session fragment is told to show the penalty text and
        // schedule the next check.
        binding.continueButton.setClickable(false);
		QuizSessionFragment fragment = getQuizActivity();
		if (fragment != null) {
			fragment.showPenaltyText(true, true, null);
			fragment.scheduleNextCheck(false);
		}
		SoundPlayer.play(R.raw.fly);
	}

	public final void showWinState() {

        // Returns early unless the question has just been finished and the view still exists.
        if (!viewModel.finished || binding == null) return;

		// "Закрыть"(OK)
		QuizSessionFragment fragment = getQuizActivity();
		if (fragment != null) {
			fragment.showPenaltyText(true, false, null);
		}

		// выключаем лиштву и "Открыть"(Open)
		if (letterButtons != null) {
			// Letter buttons and places are locked, and places turn gold to mark the answer as
			// complete.
			for ( View v : (ArrayList<View>)letterButtons) {
				v.setClickable(false);
			}
		}

		if (letterPlaceViews != null) {
			for (TextView tv : ((ArrayList<TextView>) letterPlaceViews)) {
				tv.setClickable(false);
				tv.setTextColor(goldColor);
			}
		}

        binding.openHint.setClickable(false);
        binding.infoHint.setClickable(false);

			// Lets a subclass update the question view for the solved state; the base method here
			// is empty.
			ChoiceQuestion question = (ChoiceQuestion)viewModel.question;
			if (question != null && questionView != null) {
				attachQuestionView(question, questionView);
			}

		// Each view gets its own Animation instance, so each runs with its own timing.
		Animation slideRight = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_right);
		Animation slideLeft1 = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_left);
		Animation slideLeft2 = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_left);

		// окно закрытия (OK)
        binding.continueButton.setVisibility(View.VISIBLE);
        binding.continueButton.startAnimation(slideRight);
        binding.continueButton.setClickable(true);

		// убираем место для лиштвы букв
        slideLeft1.setFillAfter(true);
        binding.letters.startAnimation(slideLeft1);

		// убираем кнопку "Открыть буквы"
        slideLeft2.setFillAfter(true);
        binding.openHint.startAnimation(slideLeft2);

		// убираем кнопку "Инфо"
		if (binding.infoHint.getVisibility() == View.VISIBLE) {
			Animation slideLeft3 = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_left);
            slideLeft3.setFillAfter(true);
            binding.infoHint.startAnimation(slideLeft3);
		}

		// wikipedia window
		if (ResourceHolder.hasWikiLink(viewModel.getQuestionData())) {
			Animation slideRight2 = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_right);
            binding.buttonWiki.setVisibility(View.VISIBLE);
            binding.buttonWiki.startAnimation(slideRight2);
            binding.buttonWiki.setClickable(true);
		}

        SoundPlayer.play(R.raw.win);
	}

	/**
	 * Returning null means no transition runs when entering or leaving this fragment.
	 */
	@Override
	public final Transition createEnterTransition(int direction) {
		return null;
	}

	@Override
	public final Transition createExitTransition(int direction, int nextAction, boolean keepAnswer) {
		return null;
	}
}
