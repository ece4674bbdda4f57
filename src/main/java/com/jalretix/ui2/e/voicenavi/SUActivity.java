/*
 * Runs a spoken navigation dialog: it initialises text-to-speech, then speech understanding, then
 * asks for a destination. It searches map tips for that destination, asks which result to use, and
 * hands the chosen tip to NaviSendManger before finishing. Every step, including replies from the
 * three managers' callbacks, goes through sendHanderMess, so transitions run one at a time from
 * the handler's message queue. The dialog shares m_VoiceState, m_sPoiInfo, m_sPoicity, m_maplist
 * and m_nSelMapListIndex across steps. onPause finishes the activity, so leaving the screen by any
 * route ends the session.
 */
package com.jalretix.ui2.e.voicenavi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.help.Tip;
import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice navigation screen driven by a message state machine: every step posts a message to
 * m_handler, whose what code (a VoiceState value) is stored in m_VoiceState for the steps from
 * ANSWER_NAVI_WHERE on and decides how the speech, TTS and map callbacks react.
 */
public class SUActivity extends Activity implements View.OnClickListener {

	private static String TAG = SUActivity.class.getSimpleName();

	/**
	 * Reported once a tip is sent to navigation; onCreate presets RESULT_CODE_TOMAIN, so closing
	 * without choosing reports that code instead.
	 */
	public static final int RESULT_CODE_TONAVI = 100;
	public static final int RESULT_CODE_TOMAIN = 101;

	public static final int RESULT_CODE = 1140;

	private SUManger m_SUManger = null;
	private TTSManger m_TTSManger = null;
	private MapManger m_MapManger = null;
	private NaviSendManger m_NaviSendManger = null;

	/**
	 * Stays -1 during initialisation because the INIT steps never store their code, so speech and
	 * map callbacks arriving before the first prompt match no branch and are ignored.
	 */
	int m_VoiceState = -1;

	/**
	 * Nothing in this class clears it, so after the first silent timeout every later one restarts
	 * listening without a spoken prompt.
	 */
	boolean m_bWarnUserUnSpeak = false;// 用户未说话时只提示一次

	// mk
	private Animation m_mk_voicebgAnim;
	private LinearInterpolator m_mk_voiceLinerPo;
	private ImageView m_image_vol;
	private ImageView m_image_mkbg;
	private ImageView m_image_mk;
	private TextView mUnderstanderText;

	private ListView m_ListView;
	private poiListAdapter m_poiListAdapter;

	@SuppressLint("ShowToast")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Paired with clearFlags in onDestroy.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voicenavi_mainlayout);
		// Must exist before initLayout, which hands this same list object to poiListAdapter; later
		// code clears and refills it in place rather than replacing it.
		m_maplist = new ArrayList<Tip>();

		m_SUManger = new SUManger(SUActivity.this);
		m_TTSManger = new TTSManger(SUActivity.this);
		m_NaviSendManger = new NaviSendManger(SUActivity.this);
		initLayout();
		initMapManger();
		// Starts the chain: INITING_TTS initialises TTS, its result (INIT_TTS_OK) triggers SU
		// initialisation (INITING_SU), and SU readiness (INIT_SU_OK) plays the first prompt
		// (ANSWER_NAVI_WHERE).
		sendHanderMess(VoiceState.INITING_TTS, 0);

		// Default result for any exit; onSendNavi2Map and the list click overwrite it with
		// RESULT_CODE_TONAVI.
		setResult(RESULT_CODE_TOMAIN);

	}

	private void initMapManger() {

		m_MapManger = new MapManger(this);
		m_MapManger.init(new onMapnListener() {

			@Override
			public void onSearchResult(String searchdata, List<Tip> list) {
				// Search results are only accepted while in state MAP_SEARCH_POIING; late results
				// from an abandoned search are dropped.
				if (m_VoiceState == VoiceState.MAP_SEARCH_POIING) {
					// Null and empty results both end with arg1 0, which onMapSearchPoiEnd turns
					// into ANSWER_NAVI_WHERE with arg1 2, the no-results prompt.
					if (list == null || list.size() == 0) {
						sendHanderMess(VoiceState.MAP_SEARCH_POI_END, 0);
					} else {

						// Updated in place because the adapter holds a reference to this list, not
						// a copy made here.
						m_maplist.clear();
						m_maplist.addAll(list);
						m_poiListAdapter.notifyDataSetInvalidated();

						sendHanderMess(VoiceState.MAP_SEARCH_POI_END, 1);
					}

				}
			}
		});
	}

	private void initTTSManger() {

		m_TTSManger.init(new onTTSListener() {

			@Override
			public void onStarTTSScuess() {

			}

			@Override
			public void onStarTTSFiald(int iError) {

			}

			@Override
			public void onInitTTS(boolean bScuess) {
				// Message carries only ints, so the boolean travels as 1 or 0 and the handler
				// tests arg1 == 1.
				sendHanderMess(VoiceState.INIT_TTS_OK, bScuess ? 1 : 0);

			}

			@Override
			public void onSpeakBegin(String sSpeakText) {
				// Shows the prompt text on screen while it is spoken.
				mUnderstanderText.setText(sSpeakText);
			}

			@Override
			public void onSpeakResumed() {

			}

			@Override
			public void onSpeakProgress(int percent, int beginPos, int endPos) {

			}

			@Override
			public void onSpeakPaused() {

			}

			@Override
			public void onCompletedScuess() {

				// After a prompt finishes, move to the next step: prompt (ANSWER_NAVI_WHERE) leads
				// to listening for a destination (WAITE_SPEAK_NAVI), selection prompt
				// (ANSWER_SELECT_POI) to listening for an index (WAITE_SELECT_POIINDEX), searching
				// announcement (SPEAK_DOSEARCHING) to the map search (MAP_SEARCH_POIING).
				if (m_VoiceState == VoiceState.ANSWER_NAVI_WHERE) {

					sendHanderMess(VoiceState.WAITE_SPEAK_NAVI, 0);
				} else if (m_VoiceState == VoiceState.ANSWER_SELECT_POI) {

					sendHanderMess(VoiceState.WAITE_SELECT_POIINDEX, 0);
				} else if (m_VoiceState == VoiceState.SPEAK_DOSEARCHING) {

					sendHanderMess(VoiceState.MAP_SEARCH_POIING, 0);
				}

			}

			@Override
			public void onCompletedFaild(String plainDescription) {

				// Shows the error description in the same text view that normally holds the
				// prompt.
				mUnderstanderText.setText(plainDescription);

			}

			@Override
			public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

			}
		});

	}

	private void initSUManger() {

		m_SUManger.init(new onSUListener() {

			@Override
			public void onVolumeChanged(int volume) {
				// The recogniser's volume level picks the meter drawable; see getImageByVolume for
				// the mapping.
				m_image_vol.setImageResource(getImageByVolume(volume));

			}

			@Override
			public void onSUstarting(int iRet) {
				// A nonzero start code is shown as a failure code.
				if (0 != iRet) {
					mUnderstanderText.setText("启动失败:" + iRet);
				}
			}

			@Override
			public void onSUResultScuess(SUDataBean data) {
				// Recognition in state WAITE_SPEAK_NAVI yields a destination; an empty one repeats
				// the prompt with arg1 0.
				if (m_VoiceState == VoiceState.WAITE_SPEAK_NAVI) {
					// paramNaviCmd returns null for non-map results, and TextUtils.isEmpty treats
					// null like "", so both repeat the prompt with arg1 0, the
					// failed-understanding wording.
					m_sPoiInfo = paramNaviCmd(data);
					if (TextUtils.isEmpty(m_sPoiInfo)) {
						sendHanderMess(VoiceState.ANSWER_NAVI_WHERE, 0);
					} else {
						sendHanderMess(VoiceState.SPEAK_DOSEARCHING, 0);
					}
				} else if (m_VoiceState == VoiceState.WAITE_SELECT_POIINDEX) {

					// In state WAITE_SELECT_POIINDEX, -1 means not understood, 10000 means cancel
					// (restart from the destination prompt), anything else is a list index.
					m_nSelMapListIndex = paramMapListIndex(data);

					if (m_nSelMapListIndex == -1) {
						sendHanderMess(VoiceState.ANSWER_SELECT_POI, 0);
					} else if (m_nSelMapListIndex == 10000) {
						sendHanderMess(VoiceState.ANSWER_NAVI_WHERE, 1);
					} else {
						sendHanderMess(VoiceState.SEND_NAVI2MAP, 0);
					}

				}
			}

			@Override
			public void onSUResultFiald() {
				if (m_VoiceState == VoiceState.WAITE_SPEAK_NAVI) {
					sendHanderMess(VoiceState.ANSWER_NAVI_WHERE, 0);
				} else if (m_VoiceState == VoiceState.WAITE_SELECT_POIINDEX) {
					sendHanderMess(VoiceState.ANSWER_SELECT_POI, 0);
				}

			}

			@Override
			public void onSUInit(boolean bScuess) {
				sendHanderMess(VoiceState.INIT_SU_OK, bScuess ? 1 : 0);
			}

			@Override
			public void onError(String plainDescription) {

				// An error while waiting for a destination plays the no-speech prompt (arg1 3)
				// only the first time, then simply listens again. While waiting for an index it
				// always plays the no-speech selection prompt (arg1 2).
				if (m_VoiceState == VoiceState.WAITE_SPEAK_NAVI) {

					if (!m_bWarnUserUnSpeak) {
						sendHanderMess(VoiceState.ANSWER_NAVI_WHERE, 3);
						m_bWarnUserUnSpeak = true;
					} else {
						sendHanderMess(VoiceState.WAITE_SPEAK_NAVI, 0);
					}
				} else if (m_VoiceState == VoiceState.WAITE_SELECT_POIINDEX) {

					sendHanderMess(VoiceState.ANSWER_SELECT_POI, 2);
				}

			}

			@Override
			public void onEndOfSpeech() {
				// Switches the microphone graphics off when the recogniser reports end of speech.
				showMkView(false);

			}

			@Override
			public void onBeginOfSpeech() {
				showMkView(true);
			}

		});

	}

	/**
	 * Maps a volume level from 0 to 30 to a meter drawable. Levels 0 and 1 share sound1, 2 and 3
	 * share sound3, and 29 and 30 share sound29; every other level from 4 to 28 has its own image,
	 * e.g. 15 gives sound15. A level outside 0 to 30 returns 0.
	 */
	protected int getImageByVolume(int volume) {

		int nResId = 0;

		switch (volume) {
		case 0:
		case 1:
			nResId = R.drawable.voicenaci_sound1;
			break;

		case 2:
		case 3:
			nResId = R.drawable.voicenaci_sound3;
			break;
		case 4:
			nResId = R.drawable.voicenaci_sound4;
			break;
		case 5:
			nResId = R.drawable.voicenaci_sound5;
			break;
		case 6:
			nResId = R.drawable.voicenaci_sound6;
			break;
		case 7:
			nResId = R.drawable.voicenaci_sound7;
			break;
		case 8:
			nResId = R.drawable.voicenaci_sound8;
			break;
		case 9:
			nResId = R.drawable.voicenaci_sound9;
			break;
		case 10:
			nResId = R.drawable.voicenaci_sound10;
			break;
		case 11:
			nResId = R.drawable.voicenaci_sound11;
			break;
		case 12:
			nResId = R.drawable.voicenaci_sound12;
			break;
		case 13:
			nResId = R.drawable.voicenaci_sound13;
			break;
		case 14:
			nResId = R.drawable.voicenaci_sound14;
			break;
		case 15:
			nResId = R.drawable.voicenaci_sound15;
			break;
		case 16:
			nResId = R.drawable.voicenaci_sound16;
			break;
		case 17:
			nResId = R.drawable.voicenaci_sound17;
			break;
		case 18:
			nResId = R.drawable.voicenaci_sound18;
			break;
		case 19:
			nResId = R.drawable.voicenaci_sound19;
			break;
		case 20:
			nResId = R.drawable.voicenaci_sound20;
			break;
		case 21:
			nResId = R.drawable.voicenaci_sound21;
			break;
		case 22:
			nResId = R.drawable.voicenaci_sound22;
			break;
		case 23:
			nResId = R.drawable.voicenaci_sound23;
			break;
		case 24:
			nResId = R.drawable.voicenaci_sound24;
			break;
		case 25:
			nResId = R.drawable.voicenaci_sound25;
			break;
		case 26:
			nResId = R.drawable.voicenaci_sound26;
			break;
		case 27:
			nResId = R.drawable.voicenaci_sound27;
			break;
		case 28:
			nResId = R.drawable.voicenaci_sound28;
			break;
		case 29:
		case 30:
			nResId = R.drawable.voicenaci_sound29;
			break;

		}
		return nResId;
	}

	/**
	 * Destination text and city for the map search; onAnswerNaviWhere sets both to null before
	 * each new prompt.
	 */
	String m_sPoiInfo = "";
	String m_sPoicity = "";

	protected void onSpeakDoSearching() {

		// Inserts the destination into the searching announcement; when it finishes,
		// onCompletedScuess starts MAP_SEARCH_POIING.
		m_TTSManger.playTTS(getString(R.string.voicenavi_searchPoiing, m_sPoiInfo));

	}

	ArrayList<Tip> m_maplist = null;
	/**
	 * Set from speech by paramMapListIndex, then read by the SEND_NAVI2MAP step.
	 */
	int m_nSelMapListIndex = -1;

	/**
	 * The handler passes m_nSelMapListIndex itself, so the checked argument and the fetched field
	 * hold the same value. For example, with three tips and an index of 4, the check fails and the
	 * selection prompt repeats with arg1 0.
	 */
	protected void onSendNavi2Map(int nMapListIndex) {

		// Bounds-checks the given index before fetching from the list; an out-of-range index shows
		// a toast and asks for the choice again.
		if (nMapListIndex >= 0 && nMapListIndex < m_maplist.size()) {
			Toast.makeText(this, R.string.voicenavi_sendnaviok, Toast.LENGTH_SHORT).show();
			Tip data = m_maplist.get(m_nSelMapListIndex);
			// Set before finish so the caller receives RESULT_CODE_TONAVI.
			setResult(RESULT_CODE_TONAVI);
			m_NaviSendManger.sendPoi2Navi(data);
			finish();
		} else {
			Toast.makeText(this, "导航地址信息错误", Toast.LENGTH_SHORT).show();
			sendHanderMess(VoiceState.ANSWER_SELECT_POI, 0);
		}

	}

	/**
	 * Converts the recognised text to pinyin and returns an index or a sentinel. If the pinyin
	 * initials contain "qx", it returns 10000, which the caller treats as cancel. Otherwise it
	 * checks the full pinyin for yi, er, san, si and wu in that order and returns 0 to 4 for the
	 * first match, or -1 if none match. Order matters: a pinyin such as "disan" skips the first
	 * two checks and yields 2.
	 */
	protected int paramMapListIndex(SUDataBean data) {

		int nIndex = -1;

		String sSpeakTTS = data.getText();

		if (HanziToPinyin.getPinYinFirst(sSpeakTTS).contains("qx")) {
			nIndex = 10000;
		} else {

			String sPy = HanziToPinyin.getPinYin(sSpeakTTS);
			if (sPy.contains("yi")) {
				nIndex = 0;
			} else if (sPy.contains("er")) {
				nIndex = 1;

			} else if (sPy.contains("san")) {
				nIndex = 2;

			} else if (sPy.contains("si")) {
				nIndex = 3;
			} else if (sPy.contains("wu")) {
				nIndex = 4;
			}
		}

		return nIndex;
	}

	protected void onWaiteSelectPoiIndex() {

		// Starts listening again; the result arrives in onSUResultScuess while the state is
		// WAITE_SELECT_POIINDEX.
		m_SUManger.startUnderstander();

	}

	/**
	 * Returns null when the result is not map data. Otherwise it returns the text after the first
	 * "导航到" (three characters skipped) or, failing that, after the first "去" (one character
	 * skipped), or else the whole text. For example, "我要去机场" gives "机场". A non-empty city from the
	 * result is kept in m_sPoicity as a side effect.
	 */
	protected String paramNaviCmd(SUDataBean data) {

		String sSpeakTTS = null;
		if (!data.isMapData()) {
			sSpeakTTS = null;
		} else {
			sSpeakTTS = "";

			if(!TextUtils.isEmpty(data.getCity())){
				m_sPoicity = data.getCity();
			}

			if (TextUtils.isEmpty(sSpeakTTS)) {

				sSpeakTTS = data.getText();
				if (!TextUtils.isEmpty(sSpeakTTS)) {

					int nIndex = sSpeakTTS.indexOf("导航到");
					if (nIndex >= 0) {
						sSpeakTTS = sSpeakTTS.substring(nIndex + 3, sSpeakTTS.length());
					} else {
						nIndex = sSpeakTTS.indexOf("去");
						if (nIndex >= 0) {
							sSpeakTTS = sSpeakTTS.substring(nIndex + 1, sSpeakTTS.length());
						}
					}
				}
			}
		}

		return sSpeakTTS;

	}

	/**
	 * arg1 selects the prompt: 0 not understood, 1 choose or cancel, 2 no speech. Any other value
	 * plays nothing.
	 */
	protected void onAnswerSelectPoi(int nIndex) {

		switch (nIndex) {
		case 0:
			m_TTSManger.playTTS(getString(R.string.voicenavi_ununderstander));
			break;
		case 1: {
			m_TTSManger.playTTS(getString(R.string.voicenavi_selpoiOrCancel));
			break;
		}
		case 2: {
			m_TTSManger.playTTS(getString(R.string.voicenavi_selpoiOrCancel_nosay));
			break;
		}
		default:
			break;

		}

	}

	/**
	 * Results lead to the selection prompt (arg1 1); no results restart with the no-results
	 * destination prompt (arg1 2).
	 */
	protected void onMapSearchPoiEnd(boolean bHaveData) {

		if (bHaveData) {
			sendHanderMess(VoiceState.ANSWER_SELECT_POI, 1);
		} else {
			sendHanderMess(VoiceState.ANSWER_NAVI_WHERE, 2);
		}

	}

	protected void onMapSearchPoiing() {
		// The city may be null here when the understanding result carried none, because
		// onAnswerNaviWhere clears it.
		m_MapManger.doSearch(m_sPoicity, m_sPoiInfo);
	}

	/**
	 * Starts listening; the result arrives in onSUResultScuess while the state is
	 * WAITE_SPEAK_NAVI.
	 */
	protected void onWaiteSpeakNavi() {

		m_SUManger.startUnderstander();

	}

	/**
	 * Each new destination round starts by clearing the destination, city and shown results. arg1
	 * then picks the prompt: 0 failed, 1 normal, 2 no results, 3 no speech.
	 */
	protected void onAnswerNaviWhere(int nIndex) {

		m_sPoiInfo = null;
		m_sPoicity = null;
		m_maplist.clear();
		m_poiListAdapter.notifyDataSetInvalidated();

		switch (nIndex) {
		case 0:
			m_TTSManger.playTTS(getString(R.string.voicenavi_answerNaviWhereFaild));
			break;
		case 1: {
			m_TTSManger.playTTS(getString(R.string.voicenavi_answerNaviWhere));
			break;
		}
		case 2: {
			m_TTSManger.playTTS(getString(R.string.voicenavi_notSearch));
			break;
		}

		case 3: {
			m_TTSManger.playTTS(getString(R.string.voicenavi_answerNaviWhere_nosay));
			break;
		}

		}

	}

	/**
	 * On failure only a toast is shown, so the chain stops and SU is never initialised.
	 */
	protected void onTTSInit(boolean bScuess) {
		if (bScuess) {
			sendHanderMess(VoiceState.INITING_SU, 0);
		} else {
			Toast.makeText(this, "TTS模块加载失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Success plays the normal first prompt; failure shows a toast and the dialog never starts.
	 */
	protected void onSUInit(boolean bScuess) {
		if (bScuess) {
			sendHanderMess(VoiceState.ANSWER_NAVI_WHERE, 1);
		} else {
			Toast.makeText(this, "SU模块加载失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Created during construction, so it uses the looper of the thread that builds the activity.
	 * Only the states from ANSWER_NAVI_WHERE onward are stored in m_VoiceState, and returning
	 * false lets Handler.handleMessage run afterwards.
	 */
	private Handler m_handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case VoiceState.INITING_TTS:
				initTTSManger();
				break;
			case VoiceState.INITING_SU:
				initSUManger();
				break;
			case VoiceState.INIT_SU_OK:
				// 语音识别模块就绪
				onSUInit(msg.arg1 == 1);
				break;
			case VoiceState.INIT_TTS_OK:
				// TTS初始化完成
				onTTSInit(msg.arg1 == 1);

				break;
			case VoiceState.ANSWER_NAVI_WHERE:
				// 导航指令提示
				m_VoiceState = msg.what;

				onAnswerNaviWhere(msg.arg1);
				break;
			case VoiceState.WAITE_SPEAK_NAVI:
				// 等待说导航
				m_VoiceState = msg.what;
				onWaiteSpeakNavi();

				break;
			case VoiceState.MAP_SEARCH_POIING:
				// 开始搜索
				m_VoiceState = msg.what;
				onMapSearchPoiing();
				break;
			case VoiceState.MAP_SEARCH_POI_END:
				// 查询完毕
				m_VoiceState = msg.what;
				onMapSearchPoiEnd(msg.arg1 == 1);

				break;

			case VoiceState.SPEAK_DOSEARCHING:
				// 搜索回答
				m_VoiceState = msg.what;
				onSpeakDoSearching();

				break;

			case VoiceState.WAITE_SELECT_POIINDEX:

				// 等待说话
				m_VoiceState = msg.what;
				onWaiteSelectPoiIndex();

				break;

			case VoiceState.ANSWER_SELECT_POI:

				// 选择回答
				m_VoiceState = msg.what;
				onAnswerSelectPoi(msg.arg1);

				break;

			case VoiceState.SEND_NAVI2MAP:
				// 发送到地图
				m_VoiceState = msg.what;
				onSendNavi2Map(m_nSelMapListIndex);

				break;

			}

			return false;
		}
	});

	protected void sendHanderMess(int what, int arg1) {

		// sendMessage queues the step, so it runs on a later loop turn, after the callback that
		// sent it has returned.
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		m_handler.sendMessage(msg);

	}

	private void initLayout() {

		m_mk_voicebgAnim = AnimationUtils.loadAnimation(this, R.anim.voicenavi_mk_bg);
		m_mk_voiceLinerPo = new LinearInterpolator();
		// A linear interpolator keeps the microphone background animation at a steady rate.
		m_mk_voicebgAnim.setInterpolator(m_mk_voiceLinerPo);

		m_image_vol = (ImageView) findViewById(R.id.image_vol);
		m_image_mkbg = (ImageView) findViewById(R.id.image_mkBg);
		m_image_mk = (ImageView) findViewById(R.id.image_mk);
		m_image_mk.setOnClickListener(this);

		m_ListView = (ListView) findViewById(R.id.poiListView);
		m_poiListAdapter = new poiListAdapter(SUActivity.this, m_maplist);
		m_ListView.setAdapter(m_poiListAdapter);

		findViewById(R.id.comm_title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onCloseAty();
			}
		});

		mUnderstanderText = (TextView) findViewById(R.id.understander_text);

		// Tapping a row sends that tip and sets the result, but unlike onSendNavi2Map it neither
		// finishes nor changes m_VoiceState.
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				setResult(RESULT_CODE_TONAVI);
				Tip data = m_poiListAdapter.getItem(position);
				m_NaviSendManger.sendPoi2Navi(data);

			}
		});
	}

	protected void onCloseAty() {

		SUActivity.this.finish();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {

		// Tapping the microphone stops listening and hides the listening graphics.
		switch (v.getId()) {
		case R.id.image_mk:
			onStopSpeak();

			break;
		}

	}

	private void onStopSpeak() {
		// stopUnderstander is called only while the recogniser reports it is running.
		if (m_SUManger.isUnderstandering())
			m_SUManger.stopUnderstander();
		showMkView(false);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Each manager is released once and nulled, so a second onDestroy path skips it.
		if (m_SUManger != null) {
			m_SUManger.realse();
			m_SUManger = null;
		}

		if (m_TTSManger != null) {
			m_TTSManger.realse();
			m_TTSManger = null;
		}

		if (m_MapManger != null) {
			m_MapManger.realse();
			m_MapManger = null;
		}

	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onPause() {

		super.onPause();
		// Finishing here means any trip to the background ends the dialog, and onDestroy then
		// releases the managers.
		onCloseAty();
	}

	/**
	 * Resets the meter to level 1, starts or clears the background animation with its visibility,
	 * and swaps the microphone icon between active and idle.
	 */
	private void showMkView(boolean bShow) {

		if (m_image_vol != null)
			m_image_vol.setImageResource(getImageByVolume(1));

		if (m_image_mkbg != null) {
			if (bShow)
				m_image_mkbg.startAnimation(m_mk_voicebgAnim);
			else
				m_image_mkbg.clearAnimation();
			m_image_mkbg.setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);

		}

		if (m_image_mk != null) {

			if (bShow)
				m_image_mk.setImageResource(R.drawable.voicenaci_maike);
			else
				m_image_mk.setImageResource(R.drawable.voicenaci_maike_n);

		}

	}

}
