package com.alritec.module_mine.ui.family;

import static com.garsarex.chat.app.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alritec.module_base.base_api.res_data.UserInfo;
import com.alritec.module_mine.R;
import com.alritec.module_mine.fragment.MineFg;
import com.google.gson.Gson;

import com.garsarex.chat.app.AppSdkInitializer;
import com.garsarex.chat.app.FreshProcess;
import com.garsarex.chat.app.LoggedIn;
import com.garsarex.chat.app.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.channel.RequestSigner;
import app.config2.ApiUrls;
import app.service.ServiceLocator;
import app.user.UserCache;
import backend.Account;
import backend.Backend;

/** Guilds: the families seeded on the backend stand-in, joined and run through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        backend = Backend.start();
        ApiUrls.BASE_URL = backend.url();
        AppSdkInitializer.getInstance().initSdks(app);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        FreshProcess.reset();
    }

    @Test
    public void aSearchedFamilysOwnerAcceptsTheUsersApplication() throws Exception {
        Account ann = LoggedIn.login(backend, "ann", "Ann");
        FamilySearchActivity search = Robolectric.buildActivity(FamilySearchActivity.class).setup().get();
        assertNotNull(await(() -> search.adapter.getData().size() == 2));
        search.searchView.setText("树洞");
        search.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(await(() -> search.adapter.getData().size() == 1));
        assertEquals("树洞之家", search.adapter.getData().get(0).getTitle());
        search.resultView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_apply).performClick();
        assertNotNull(await(() -> "申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast())));

        owner("seed:moments-2", "星河");
        Intent review = new Intent(app, FamilyApplyListActivity.class).putExtra(FamilyApplyListActivity.FAMILY_ID_EXTRA, "2");
        FamilyApplyListActivity applies = Robolectric.buildActivity(FamilyApplyListActivity.class, review).setup().get();
        assertNotNull(await(() -> applies.adapter.getData().size() == 1 && "Ann".equals(applies.adapter.getData().get(0).getNickname())));
        LoggedIn.idle();
        applies.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_agree).performClick();
        assertNotNull(await(() -> applies.adapter.getData().get(0).getDealResult() == 1));
        assertEquals("2", ann.profile.get("familyId").getAsString());
    }

    @Test
    public void theOwnerRenamesTheFamily() throws Exception {
        owner("seed:moments-1", "晚风");
        Intent center = new Intent(app, FamilyAdminCenterActivity.class).putExtra(FamilyAdminCenterActivity.FAMILY_ID_EXTRA, "1");
        FamilyAdminCenterActivity admin = Robolectric.buildActivity(FamilyAdminCenterActivity.class, center).setup().get();
        assertNotNull(await(() -> "晚风公会".contentEquals(admin.familyNameView.getText()) && admin.owner != null));
        admin.editLayout.performClick();
        EditFamilyActivity edit = Robolectric.buildActivity(EditFamilyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_family_name)).setText("晚风俱乐部");
        edit.findViewById(R.id.tv_save).performClick();
        assertNotNull(await(edit::isFinishing));
        FamilyAdminCenterActivity again = Robolectric.buildActivity(FamilyAdminCenterActivity.class, center).setup().get();
        assertNotNull(await(() -> "晚风俱乐部".contentEquals(again.familyNameView.getText())));
    }

    @Test
    public void anApplicantSeesTheRevokeControlAndCancelsWithIt() throws Exception {
        LoggedIn.login(backend, "ann", "Ann");
        Map<String, Object> apply = new ArrayMap<>();
        apply.put("familyId", "2");
        apply.put("applyType", 0);
        assertNotNull(TestSession.await(ServiceLocator.getRoomApi().applyFamily(RequestSigner.signJsonBody(apply))));
        Intent page = new Intent(app, FamilyCenterActivity.class).putExtra(FamilyCenterActivity.EXTRA_FAMILY_ID, "2");
        FamilyCenterActivity center = Robolectric.buildActivity(FamilyCenterActivity.class, page).setup().get();
        assertNotNull(await(() -> center.revokeButton.isShown()));
        assertEquals("撤销申请", center.revokeButton.getText().toString());
        center.revokeButton.performClick();
        assertNotNull(await(center::isFinishing));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        FamilyCenterActivity again = Robolectric.buildActivity(FamilyCenterActivity.class, page).setup().get();
        assertNotNull(await(() -> "申请加入".contentEquals(again.applyButton.getText())));
    }

    @Test
    public void theAdminCentresOverallRankOpensTheOverallList() throws Exception {
        owner("seed:moments-1", "晚风");
        Intent center = new Intent(app, FamilyAdminCenterActivity.class).putExtra(FamilyAdminCenterActivity.FAMILY_ID_EXTRA, "1");
        Robolectric.buildActivity(FamilyAdminCenterActivity.class, center).setup().get().generalLayout.performClick();
        FamilyListActivity ranks = Robolectric.buildActivity(FamilyListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        FamilyListFragment list = (FamilyListFragment) ranks.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // 晚风公会's rooms' hot values (7310 + 8800 + 4100), where this month's list, with no gifts sent, has 0
        assertEquals("20210", await(() -> list.adapter.getData().isEmpty() ? null : list.adapter.getData().get(0).getHotValue()));
    }

    @Test
    public void theCentreOfTheUsersOwnFamilyIsMyFamily() throws Exception {
        owner("seed:family-2", "木木");
        MineFg.familyId = "1";  // as the mine tab's family menu keeps it for this member of family 1
        Intent center = new Intent(app, FamilyCenterActivity.class).putExtra(FamilyCenterActivity.EXTRA_FAMILY_ID, "1");
        FamilyCenterActivity page = Robolectric.buildActivity(FamilyCenterActivity.class, center).setup().get();
        assertEquals("我的公会", page.tvTitle.getText().toString());
    }

    /** The seeded family owner, signed in with QQ, as the mine tab leaves the user's profile cached. */
    private void owner(String seedKey, String nickname) throws Exception {
        Account owner = backend.state.byLoginKey.get(seedKey);
        backend.state.byLoginKey.put("qq:" + seedKey, owner);
        LoggedIn.login(backend, seedKey, nickname);
        UserCache.getInstance().setUserInfo(new Gson().fromJson(owner.profile, UserInfo.class));
    }
}
