/*
 * Robolectric tests that drive the voice-navigation screen from Main's first icon. Each test logs
 * in through AppHost, answers the speech engine's init, and then feeds recognizer results, RMS
 * levels, errors and looper time through the shadow SpeechRecognizer. Assertions read what the
 * shadow TextToSpeech spoke, the rows of the result list, toasts, the result code and the
 * navigator intent the screen started. All helpers assume that the shadows' latest TextToSpeech
 * and SpeechRecognizer instances belong to the screen under test, so start must complete before
 * any hear, tts or recognizer call.
 */
package com.jalretix.ui2.e.voicenavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk.galraria.AppHost;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.utils.MapApi;
import com.hk.galraria.voip.R;

@RunWith(RobolectricTestRunner.class)
public class VoiceNaviTest {

	/**
	 * Prompt spoken and shown while the screen waits for a destination; ASK_WHICH is the prompt
	 * used while a result list waits for a choice.
	 */
	private static final String ASK_WHERE = "请说出您要去的地方";
	private static final String ASK_WHICH = "请说第几个，或者说取消";

	private final AppHost host = new AppHost();

	@After
	public void stop() {
		host.stop();
	}

	/** A speech recognition service on the device, as SpeechRecognizer looks for it. */
	private static void installRecognizer() {
		ComponentName service = new ComponentName("com.example.recognizer", "com.example.recognizer.RecognizerService");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Registering a service for RecognitionService.SERVICE_INTERFACE is what lets the screen
		// create its recognizer; speechEnginesThatCannotStartAreReported leaves it out to reach
		// the SU failure toast.
		pm.addServiceIfNotPresent(service);
		pm.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
	}

	/** The Gaode navigator installed on the device. */
	private static void installNavigator() {
		PackageInfo info = new PackageInfo();
		info.packageName = MapApi.m_sName_GdNavi;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = MapApi.m_sName_GdNavi;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Opens the screen Main started; the device's speech engine answers that it is ready. */
	private SUActivity start(Intent intent, int ttsStatus) {
		// Fails early, with a clear message, if Main's click started some other screen.
		assertEquals(SUActivity.class.getName(), intent.getComponent().getClassName());
		SUActivity su = host.open(intent);
		// Firing the last TextToSpeech's init listener stands in for the engine starting: SUCCESS
		// leads on to the first prompt, and ERROR leads to the TTS failure toast.
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(ttsStatus);
		host.idle();
		return su;
	}

	/** Logged in with the navigator chosen and installed: icon 1 opens voice navigation directly. */
	private SUActivity openVoiceNavi(String phone) {
		host.server.addAccount(phone, "voicepass", "语音");
		installRecognizer();
		installNavigator();
		MainActivity main = host.login(phone, "voicepass");
		// Storing the chosen navigator is what lets the click skip the dialog that
		// mainsVoiceButtonOpensItAndItAsksWhereToAndListens must answer.
		main.m_IfengStarDataApi.setGlobalInfo("map_navi_pkg_name", MapApi.m_sName_GdNavi);
		main.findViewById(R.id.main_body_icon1).performClick();
		return start(shadowOf(main).getNextStartedActivity(), TextToSpeech.SUCCESS);
	}

	private static ShadowTextToSpeech tts() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	private static List<String> spoken() {
		return tts().getSpokenTextList();
	}

	private static String said() {
		return tts().getLastSpokenText();
	}

	private static ShadowSpeechRecognizer recognizer() {
		return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	/** The request of the recognizer's latest listening session. */
	private static Intent listening() {
		return recognizer().getLastRecognizerIntent();
	}

	/** The recognizer hears the user say text. */
	private void hear(String text) {
		Bundle results = new Bundle();
		// A single candidate under RESULTS_RECOGNITION, so the screen's best match is exactly the
		// given text.
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList(text)));
		recognizer().triggerOnResults(results);
		// Runs the screen's reaction before the test reads speech, rows or toasts.
		host.idle();
	}

	/** The rows of the result list as shown: "name | address". */
	private static List<String> rows(SUActivity su) {
		ListView list = (ListView) su.findViewById(R.id.poiListView);
		// The list has no window, so it is measured and laid out at 480×2000 to make it create row
		// views; as with any ListView, rows below that height would not be created and would be
		// missing from the result.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.textView1)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.textView2)).getText());
		}
		return rows;
	}

	private static int imageOf(SUActivity su, int id) {
		return shadowOf(((ImageView) su.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The navigator activity the screen started, as "action data". */
	private static String navigatorStarted(SUActivity su) {
		Intent navi = shadowOf(su).getNextStartedActivity();
		// Takes the next started activity off the queue; it is null, and this line throws, when
		// nothing was started.
		return navi.getAction() + " " + navi.getDataString();
	}

	@Test
	public void mainsVoiceButtonOpensItAndItAsksWhereToAndListens() {
		host.server.addAccount("13800000071", "voicepass", "语音");
		installRecognizer();
		MainActivity main = host.login("13800000071", "voicepass");
		main.findViewById(R.id.main_body_icon1).performClick();
		// No navigator is set in this test, so the click first shows a dialog, and its
		// dialog_call_tv option must be clicked before the screen starts.
		host.answer(main, R.id.dialog_call_tv);
		SUActivity su = start(shadowOf(main).getNextStartedActivity(), TextToSpeech.SUCCESS);

		assertEquals(Arrays.asList(ASK_WHERE), spoken());
		assertEquals(ASK_WHERE, AppHost.text(su, R.id.understander_text));
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening().getAction());
		assertEquals("zh-CN", listening().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		assertEquals(0, ((ListView) su.findViewById(R.id.poiListView)).getCount());

		// The meter follows the microphone's level.
		recognizer().triggerOnRmsChanged(10f);
		assertEquals(R.drawable.voicenaci_sound29, imageOf(su, R.id.image_vol));
		recognizer().triggerOnRmsChanged(2f);
		assertEquals(R.drawable.voicenaci_sound10, imageOf(su, R.id.image_vol));
	}

	@Test
	public void speechEnginesThatCannotStartAreReported() {
		host.server.addAccount("13800000072", "voicepass", "语音");
		installNavigator();
		MainActivity main = host.login("13800000072", "voicepass");
		main.m_IfengStarDataApi.setGlobalInfo("map_navi_pkg_name", MapApi.m_sName_GdNavi);

		main.findViewById(R.id.main_body_icon1).performClick();
		// Init fails, so only the TTS toast is checked; this test installs no recognizer.
		start(shadowOf(main).getNextStartedActivity(), TextToSpeech.ERROR);
		assertEquals("TTS模块加载失败", ShadowToast.getTextOfLatestToast());

		// No recognition service on the device.
		main.findViewById(R.id.main_body_icon1).performClick();
		// The second start's TTS succeeds but no recognition service exists, so the SU toast
		// appears and not even the first prompt is spoken.
		start(shadowOf(main).getNextStartedActivity(), TextToSpeech.SUCCESS);
		assertEquals("SU模块加载失败", ShadowToast.getTextOfLatestToast());
		assertTrue(spoken().isEmpty());
	}

	@Test
	public void saidDestinationIsSearchedListedAndAskedAbout() {
		SUActivity su = openVoiceNavi("13800000073");
		hear("我要去机场");

		// The search message names only the place part of what was heard, and the choice prompt
		// follows once the list is filled.
		assertEquals(Arrays.asList(ASK_WHERE, "正在搜索机场", ASK_WHICH), spoken());
		assertEquals(ASK_WHICH, AppHost.text(su, R.id.understander_text));
		assertEquals(Arrays.asList(
				"1：北京首都国际机场 | 顺义区首都机场路",
				"2：北京大兴国际机场 | 大兴区大兴机场高速",
				"3：上海浦东国际机场 | 浦东新区启航路900号",
				"4：上海虹桥国际机场 | 长宁区虹桥路2550号",
				"5：广州白云国际机场 | 白云区机场路",
				"6：深圳宝安国际机场 | 宝安区航站四路"), rows(su));
	}

	@Test
	public void saidOrdinalStartsTheNavigatorAtThatPlaceAndCloses() {
		SUActivity su = openVoiceNavi("13800000074");
		hear("导航到上海虹桥");
		assertEquals(Arrays.asList("1：上海虹桥国际机场 | 长宁区虹桥路2550号", "2：上海虹桥站 | 闵行区申贵路1500号"), rows(su));

		// An ordinal picks that row, here the second of two. The screen then toasts, starts the
		// navigator, sets RESULT_CODE_TONAVI and finishes.
		hear("第二个");
		assertEquals("已发送到导航", ShadowToast.getTextOfLatestToast());
		assertEquals("com.autonavi.xmgd.action.NAVIGATOR NAVI:121.3207,31.1942", navigatorStarted(su));
		assertEquals(SUActivity.RESULT_CODE_TONAVI, shadowOf(su).getResultCode());
		assertTrue(su.isFinishing());
	}

	@Test
	public void saidCancelStartsOver() {
		SUActivity su = openVoiceNavi("13800000075");
		hear("导航到北京南站");
		assertEquals(1, rows(su).size());
		// Kept so that assertNotSame can prove cancelling starts a new listening session.
		Intent choosing = listening();

		hear("取消");
		assertEquals(Arrays.asList(ASK_WHERE, "正在搜索北京南站", ASK_WHICH, ASK_WHERE), spoken());
		assertEquals(0, rows(su).size());
		assertNotSame(choosing, listening());
		hear("去北京西站");
		assertEquals(Arrays.asList("1：北京西站 | 丰台区莲花池东路118号"), rows(su));
	}

	@Test
	public void unusableSilentOrUnfoundAnswersAreSaidAndListenedForAgain() {
		SUActivity su = openVoiceNavi("13800000076");

		// No place in what was said.
		hear("导航到");
		assertEquals("没有听清楚，请再说一遍您要去的地方", said());
		// Nothing said within the recognizer's wait: warned once, then it just listens again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals("您好像没有说话，请说出您要去的地方", said());
		Intent waiting = listening();
		recognizer().triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
		host.idle();
		assertEquals(3, spoken().size());
		assertNotSame(waiting, listening());
		// A place the map does not know.
		hear("导航到火星基地");
		// subList(3, 5) skips the three earlier utterances: an unknown place gives a searching
		// message, then a not-found message, and no rows.
		assertEquals(Arrays.asList("正在搜索火星基地", "没有找到这个地方，请换个地方再说一遍"),
				spoken().subList(3, 5));
		assertEquals(0, rows(su).size());

		// While choosing: not an ordinal, nothing said, an ordinal past the list.
		hear("导航到北京南站");
		hear("你好");
		assertEquals("没有听清楚，请说第几个，或者说取消", said());
		recognizer().triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
		host.idle();
		assertEquals("您好像没有说话，请说第几个，或者说取消", said());
		// The list holds one row, so the third is out of range: the address-error toast shows, the
		// screen stays open and asks again, and the first ordinal then navigates.
		hear("第三个");
		assertEquals("导航地址信息错误", ShadowToast.getTextOfLatestToast());
		assertFalse(su.isFinishing());
		assertEquals("没有听清楚，请说第几个，或者说取消", said());
		hear("第一个");
		assertEquals("com.autonavi.xmgd.action.NAVIGATOR NAVI:116.3786,39.8652", navigatorStarted(su));
	}

	@Test
	public void tappedRowStartsItsNavigatorMicStopsListeningTitleLeftCloses() {
		SUActivity su = openVoiceNavi("13800000077");
		hear("我要去机场");
		ListView list = (ListView) su.findViewById(R.id.poiListView);
		// Called only for its layout side effect, so that child 2 exists for performItemClick.
		rows(su);
		// Tapping position 2, the third row, navigates just as a spoken ordinal does and sets the
		// same result code.
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		assertEquals("com.autonavi.xmgd.action.NAVIGATOR NAVI:121.8083,31.1443", navigatorStarted(su));
		assertEquals(SUActivity.RESULT_CODE_TONAVI, shadowOf(su).getResultCode());

		// The mic stops the recording: no silence warning comes, and what was heard is still used.
		Intent choosing = listening();
		// After the mic click, 11 s bring no new speech and the recognizer intent stays the same
		// object, so no new session began; hearing "取消" afterwards still re-asks the destination.
		su.findViewById(R.id.image_mk).performClick();
		int said = spoken().size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(said, spoken().size());
		assertSame(choosing, listening());
		hear("取消");
		assertEquals(ASK_WHERE, said());

		// comm_title_left acts as back: a click finishes the screen.
		su.findViewById(R.id.comm_title_left).performClick();
		assertTrue(su.isFinishing());
	}
}
