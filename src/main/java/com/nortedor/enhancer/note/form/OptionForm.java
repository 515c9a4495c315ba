/*
 * Carries a user's note settings and per-box note counts, with boxType and workType naming which
 * box and which action a note operation applies to. copyValuesFromVo fills everything except
 * boxType and workType, which only their setters assign.
 */
package com.nortedor.enhancer.note.form;

import com.nortedor.enhancer.common.form.EnhancerBaseForm;
import com.nortedor.enhancer.note.model.OptionVo;

import java.io.Serializable;

public class OptionForm extends EnhancerBaseForm implements Serializable {
	public static enum BOX_TYPE {RECEIVE, SEND, READCHECK};
	public static enum WORK_TYPE {REMOVE, BACKUP, READ};	
	
	private static final long serialVersionUID = 1L;

	private String settingId;
	
	/**
	 * Totals per box, copied from the OptionVo; nothing in this class computes or checks them.
	 */
	private int allReceiveNoteAmount;
	private int allSendNoteAmount;
	private int allReadCheckNoteAmount;
	private int allStoreNoteAmount;
	private int allUnreadNoteAmount;
	private int allRecyclebinNoteAmount;
	
	// 쪽지 작업시 사용
	private int boxType;
	private int workType;
	
	private int isReceiveNote;	// 쪽지 받지 않기 설정
	private String blockedUserId; 	// 차단 사용자ID 목록	

	public String getSettingId() { return settingId; }
	
	public int getAllReceiveNoteAmount() { return allReceiveNoteAmount; }
	public int getAllSendNoteAmount() { return allSendNoteAmount; }
	public int getAllReadCheckNoteAmount() { return allReadCheckNoteAmount; }
	public int getAllStoreNoteAmount() { return allStoreNoteAmount; }
	public int getAllUnreadNoteAmount() { return allUnreadNoteAmount; }
	public int getAllRecyclebinNoteAmount() { return allRecyclebinNoteAmount; }
	public int getBoxType() { return boxType; }
	public int getworkType() { return workType; }
	
	public int getIsReceiveNote() { return isReceiveNote; }
	public String getBlockedUserId() { return blockedUserId; }

	public void setSettingId(String settingId) { this.settingId = settingId; }
	/**
	 * Overload for numeric IDs that stores the decimal text, so 42 becomes "42" and -1 becomes
	 * "-1"; both overloads write the same field.
	 */
	public void setSettingId(int settingId) { this.settingId = Integer.toString(settingId); }
	
	public void setAllReceiveNoteAmount(int allReceiveNoteAmount) { this.allReceiveNoteAmount = allReceiveNoteAmount; }
	public void setAllSendNoteAmount(int allSendNoteAmount) { this.allSendNoteAmount = allSendNoteAmount; }
	public void setAllReadCheckNoteAmount(int allReadCheckNoteAmount) { this.allReadCheckNoteAmount = allReadCheckNoteAmount; }
	public void setAllStoreNoteAmount(int allStoreNoteAmount) { this.allStoreNoteAmount = allStoreNoteAmount; }
	public void setAllUnreadNoteAmount(int allUnreadNoteAmount) { this.allUnreadNoteAmount = allUnreadNoteAmount; }
	public void setAllRecyclebinNoteAmount(int allRecyclebinNoteAmount) { this.allRecyclebinNoteAmount = allRecyclebinNoteAmount; }
	public void setBoxType(int boxType) { this.boxType = boxType; }
	public void setWorkType(int workType) { this.workType = workType; }
	
	public void setIsReceiveNote(int isReceiveNote) { this.isReceiveNote = isReceiveNote; }
	public void setBlockedUserId(String blockedUserId) { this.blockedUserId = blockedUserId; }
	
	/**
	 * Overwrites settingId, the six box counts, isReceiveNote and blockedUserId from the OptionVo
	 * and returns this, so it can be used inline, e.g. new OptionForm().copyValuesFromVo(vo).
	 * boxType and workType keep their values, and a null setting throws NullPointerException on
	 * the first getter.
	 */
	public OptionForm copyValuesFromVo(OptionVo setting) {
		this.settingId = setting.getSettingId();
		this.allReceiveNoteAmount = setting.getAllReceiveNoteAmount();
		this.allSendNoteAmount = setting.getAllSendNoteAmount();
		this.allReadCheckNoteAmount = setting.getAllReadCheckNoteAmount();
		this.allStoreNoteAmount = setting.getAllStoreNoteAmount();
		this.allUnreadNoteAmount = setting.getAllUnreadNoteAmount();
		this.allRecyclebinNoteAmount = setting.getAllRecyclebinNoteAmount();
		this.isReceiveNote = setting.getIsReceiveNote();
		this.blockedUserId = setting.getBlockedUserId(); 
		return this;
	}
}
