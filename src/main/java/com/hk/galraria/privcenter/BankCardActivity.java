/*
 * Lets the user view, add and delete bank cards by switching between a list panel (show_bank_layt)
 * and an add form (set_bank_layt) in one layout. onCreate sets the content and registers this
 * activity as its result listener, then runs Init, which binds views, sets the top bar, loads data
 * and wires clicks. Network requests go through ShowNetDialog with a command code, and onWebResult
 * either reloads the list from the local store or returns to the list panel and fetches again. A
 * delete request is sent from onActivityResult with result code 5, using the account id saved by
 * the last long-press.
 */
package com.hk.galraria.privcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.pay.CommSpinnerAdapter;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.util.List;
import java.util.Map;

public class BankCardActivity extends PayCommActivity implements ActivityResultListener, android.view.View.OnClickListener {

    private Spinner m_set_bank_card_sp;
    private CheckBox m_checkBox;
    private ListView m_show_bank_card_lv;
    // 银行卡适配器
    private BankAdapter m_BankAdapter;
    // 选择银行卡下面的Adapter
    private CommSpinnerAdapter m_CommSpinnerAdapter;
    // 储蓄的银行名称
    private List<String> m_banks;
    // 存储所以银行的编号
    private List<String> m_bankCodes;
    // 当前选择的银行名称
    private String m_currBankName;
    // 当前选择的银行编号
    private String m_currBankCode;
    // 当前银行账户ID
    private String m_currBankAccId;
    // 默认银行
    private int m_nDefBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.priv_show_bank_card_info_body);
        super.setClickEvent();
        SetActyReltLinster(this);
        Init();
    }

    /**
     * Order matters: InitData uses the list view and spinner found by InitView, and the top bar
     * starts in list mode.
     */
    private void Init() {
        InitView();
        setTopView(0);
        InitData();
        InitEvent();
    }

    private void InitView() {
        m_set_bank_card_sp = (Spinner) findViewById(R.id.set_bank_card_sp);
        m_checkBox = (CheckBox) findViewById(R.id.set_def_card_cb);
        m_show_bank_card_lv = (ListView) findViewById(R.id.show_bank_card_lv);
    }

    /**
     * nType 0 is the list panel, with the "my bank card" title and the right layout shown; any
     * other value is the add form, titled "add bank card" with the right layout invisible. In both
     * modes the right image is hidden and the right text reads refresh.
     */
    private void setTopView(int nType) {
        if (nType == 0) {
            SetTopMiddleContent(R.string.wallet_my_bank_card);
            ShowTopRightLayt(LAYOUT_LAYT, View.VISIBLE);
        } else {
            SetTopMiddleContent(R.string.add_bank_card);
            ShowTopRightLayt(LAYOUT_LAYT, View.INVISIBLE);
        }
        ShowTopRightLayt(LAYOUT_IMAGEVIEW, View.GONE);
        ShowTopRightLayt(LAYOUT_TEXTVIEW, View.VISIBLE);

        SetTopRightContent(R.string.refresh);
    }

    private void InitEvent() {
        ViewUtil.setViewOnClick(this, R.id.add_bank_card_layt, this);
        ViewUtil.setViewOnClick(this, R.id.set_bank_card_submit_layt, this);
    }

    private void InitData() {
        List<Map<String, String>> listDatas = m_IfengStarDataApi.BankCards();
        String sChageUser = m_IfengStarDataApi.getGlobalInfo("bank_do_once", "0");
        // The server list is fetched again when the "bank_do_once" flag is still "0" or the local
        // card store is empty. The adapter below still starts from the list read before the fetch,
        // which may be empty until the API_GET_BANK_CARDS result refills it.
        if ("0".equals(sChageUser) || listDatas.size() == 0)/** 第一次加载,更新数据库 **/
        {
            m_IfengStarDataApi.DelBankCardAll();
            GetBankInfos();
        }

        m_BankAdapter = new BankAdapter(this, listDatas);
        m_show_bank_card_lv.setAdapter(m_BankAdapter);
        m_BankAdapter.notifyDataSetChanged();

        // Fills m_banks and m_bankCodes before the spinner adapter and the selection listener
        // below use them.
        getBankType();
        m_CommSpinnerAdapter = new CommSpinnerAdapter(this, m_banks);
        m_set_bank_card_sp.setAdapter(m_CommSpinnerAdapter);
        m_CommSpinnerAdapter.notifyDataSetChanged();
        m_show_bank_card_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The holder comes from the long-pressed row's tag and the account id from the
                // name view's tag set in BankAdapter.getView; the adapter's shared m_viewHolder
                // field is overwritten along the way.
                m_BankAdapter.m_viewHolder = (BankAdapter.ViewHolder) view.getTag();
                m_currBankAccId = (String) m_BankAdapter.m_viewHolder.m_bank_name_tv.getTag();
                ShowDialog("是否删除此银行卡？", -1, 1);
                // Returning false leaves the long-press unconsumed, so an item click may still be
                // dispatched afterwards.
                return false;
            }
        });

        m_set_bank_card_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Names and codes are read at the same index, so the banks and banks_code arrays
                // must keep the same order and length.
                m_currBankName = m_banks.get(position);
                m_currBankCode = m_bankCodes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        m_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                m_nDefBank = isChecked ? 1 : 0;
            }
        });

    }

    private void getBankType() {
        // Two parallel string-array resources: entry i of the names belongs with entry i of the
        // codes.
        String[] banks = getResources().getStringArray(R.array.banks);
        String[] bankCodes = getResources().getStringArray(R.array.banks_code);
        m_banks = OtherUtil.parase2ListByArrayString(banks);
        m_bankCodes = OtherUtil.parase2ListByArrayString(bankCodes);
    }

    @Override
    public void onNoWebResult(int nRelCode) {
    }

    @Override
    public void onWebResult(int nCmdType, String sRecData) {
        // API_GET_BANK_CARDS is the account-list query: it reloads the adapter from the local
        // store. API_SET_BANK (add card) and API_DEL_BANK (delete card) both go back to the list
        // panel and fetch the list again.
        if (nCmdType == IfengStarWebCmd.API_GET_BANK_CARDS) {
            List<Map<String, String>> listDatas = m_IfengStarDataApi.BankCards();
            m_BankAdapter.setListDatas(listDatas);
            m_BankAdapter.notifyDataSetChanged();
        } else if (nCmdType == IfengStarWebCmd.API_SET_BANK) {
            ViewUtil.setViewVisible(this, R.id.set_bank_layt, false);
            ViewUtil.setViewVisible(this, R.id.show_bank_layt, true);
            setTopView(0);
            // The local card store is emptied before the new fetch, the same step InitData and
            // DoRightEvent take.
            m_IfengStarDataApi.DelBankCardAll();
            GetBankInfos();
        } else if (nCmdType == IfengStarWebCmd.API_DEL_BANK) {
            ViewUtil.setViewVisible(this, R.id.set_bank_layt, false);
            ViewUtil.setViewVisible(this, R.id.show_bank_layt, true);
            setTopView(0);
            m_IfengStarDataApi.DelBankCardAll();
            GetBankInfos();
        }
    }

    @Override
    public void onClick(View v) {
        int nKey = v.getId();
        switch (nKey) {
            case R.id.set_bank_card_submit_layt:
                // The request combines the two form fields with the bank name and code last picked
                // in the spinner and the default flag sent as "0" or "1".
                String sCardUser = ViewUtil.getEditTextString(this, R.id.set_bank_card_man_et);
                String sCard_num = ViewUtil.getEditTextString(this, R.id.set_bank_card_num_et);
                String sParam = m_IfengStarWebApi.getWebUpdata().setBankCardParam(sCardUser, m_currBankCode, m_currBankName, sCard_num, m_nDefBank + "");
                ShowNetDialog(IfengStarWebCmd.API_SET_BANK, "设置银行卡中...", "设置银行卡完成", "设置银行卡失败", sParam, 3);
                // The toast appears after ShowNetDialog has already been called with the null
                // parameter.
                if (sParam == null)
                    showToast("未请求到数据", Toast.LENGTH_LONG);
                break;
            // Switches to the add form: top bar in mode 1, form panel shown and list hidden.
            case R.id.add_bank_card_layt:
                setTopView(1);
                ViewUtil.setViewVisible(this, R.id.set_bank_layt, true);
                ViewUtil.setViewVisible(this, R.id.show_bank_layt, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored; with 5, the card whose id the last long-press stored
        // is deleted.
        if (resultCode == 5)/** 成功 **/
        {
            String sParam = m_IfengStarWebApi.getWebUpdata().delBankCardParam(m_currBankAccId);
            ShowNetDialog(IfengStarWebCmd.API_DEL_BANK, "删除银行卡中...", "删除成功", "删除失败", sParam, 3);
            if (sParam == null)
                showToast("未请求到数据", Toast.LENGTH_LONG);
        }
    }

    /**
     * The top-right refresh action clears the local store and fetches the list again.
     */
    @Override
    protected void DoRightEvent() {
        m_IfengStarDataApi.DelBankCardAll();
        GetBankInfos();
    }

    @Override
    protected void doBackEvent() {
        // Back from the add form returns to the list panel; the activity closes only when back is
        // pressed on the list panel.
        if (ViewUtil.getViewVisible(this, R.id.set_bank_layt) == View.VISIBLE) {
            setTopView(0);
            ViewUtil.setViewVisible(this, R.id.set_bank_layt, false);
            ViewUtil.setViewVisible(this, R.id.show_bank_layt, true);
        } else
            finish();
    }

    /**
     * 请求银行账户
     */
    private void GetBankInfos() {
        String sParam = m_IfengStarWebApi.getWebUpdata().GetBankAccountList();
        // The reply for API_GET_BANK_CARDS is handled in onWebResult, which reloads the adapter
        // from the local store.
        ShowNetDialog(IfengStarWebCmd.API_GET_BANK_CARDS, "查询银行卡...", "查询银行卡完成", "查询银行卡失败", sParam, 3);
        if (sParam == null)
            showToast("未请求到数据", Toast.LENGTH_LONG);
    }
}
