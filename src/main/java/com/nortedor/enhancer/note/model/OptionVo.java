/*
 * Carries one user's note settings. The form constructor takes the setting ID, the receive switch
 * and the user to block or unblock from the screen. The six box counts are filled afterwards
 * through their setters. The counts have no link to one another here, and each one stays at 0
 * until it is set.
 */
package com.nortedor.enhancer.note.model;

import com.nortedor.enhancer.note.form.OptionForm;

import java.io.Serializable;

/**
 * 사용자 쪽지 설정: 쪽지함별 쪽지 수, 수신 설정, 차단할 사용자
 */
public class OptionVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * settingId and blockedUserId have no setter in this class, so the form constructor is where
	 * they get their values.
	 */
	private String settingId;

	/**
	 * Counts per note box; both constructors leave them at 0, so a view sees 0 for any count that
	 * was not set.
	 */
	private int allReceiveNoteAmount;
	private int allSendNoteAmount;
	private int allReadCheckNoteAmount;
	private int allStoreNoteAmount;
	private int allUnreadNoteAmount;
	private int allRecyclebinNoteAmount;

	private int isReceiveNote;	// 1 수신, 0 수신거부
	private String blockedUserId;	// 차단(해제)할 사용자ID

	public OptionVo() {
	}

	public OptionVo(OptionForm form) {
		this.settingId = form.getSettingId();
		this.isReceiveNote = form.getIsReceiveNote();
		this.blockedUserId = form.getBlockedUserId();
	}

	public String getSettingId() { return settingId; }
	public int getAllReceiveNoteAmount() { return allReceiveNoteAmount; }
	public int getAllSendNoteAmount() { return allSendNoteAmount; }
	public int getAllReadCheckNoteAmount() { return allReadCheckNoteAmount; }
	public int getAllStoreNoteAmount() { return allStoreNoteAmount; }
	public int getAllUnreadNoteAmount() { return allUnreadNoteAmount; }
	public int getAllRecyclebinNoteAmount() { return allRecyclebinNoteAmount; }
	public int getIsReceiveNote() { return isReceiveNote; }
	public String getBlockedUserId() { return blockedUserId; }

	public void setAllReceiveNoteAmount(int allReceiveNoteAmount) { this.allReceiveNoteAmount = allReceiveNoteAmount; }
	public void setAllSendNoteAmount(int allSendNoteAmount) { this.allSendNoteAmount = allSendNoteAmount; }
	public void setAllReadCheckNoteAmount(int allReadCheckNoteAmount) { this.allReadCheckNoteAmount = allReadCheckNoteAmount; }
	public void setAllStoreNoteAmount(int allStoreNoteAmount) { this.allStoreNoteAmount = allStoreNoteAmount; }
	public void setAllUnreadNoteAmount(int allUnreadNoteAmount) { this.allUnreadNoteAmount = allUnreadNoteAmount; }
	public void setAllRecyclebinNoteAmount(int allRecyclebinNoteAmount) { this.allRecyclebinNoteAmount = allRecyclebinNoteAmount; }
	public void setIsReceiveNote(int isReceiveNote) { this.isReceiveNote = isReceiveNote; }
}
