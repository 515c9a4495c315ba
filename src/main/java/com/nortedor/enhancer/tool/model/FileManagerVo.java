/*
 * Holds one uploaded file's metadata alongside the Spring MultipartFile it came from. The size
 * getters and initVaries read that multipart file on every call, so it must be set first;
 * otherwise they throw NullPointerException. initVaries copies the name, content type and
 * formatted size and unit into plain fields, which toString then prints. The remaining fields are
 * set and read only through their accessors.
 */
package com.nortedor.enhancer.tool.model;

import java.io.Serializable;
import java.sql.Timestamp;

import org.springframework.web.multipart.MultipartFile;

public class FileManagerVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private MultipartFile multipartFile;
	private int fileId;
	private String uploaderId;
	private String appsName;
	private String appsId;
	/**
	 * Filled by initVaries from the multipart file, or by its setter; getFileExt reads it.
	 */
	private String originalFileName;
	private String maskFileName;
	private int downCount;
	/**
	 * Formatted number such as "3.00" from getSize, paired with the unit in fileUnit.
	 */
	private String fileSize;
	private String fileUnit;
	private String contentType;
	private Timestamp insDate;
	private Timestamp delDate;
	/**
	 * Overwritten by each call to getSizeWithUnit; it has no setter.
	 */
	private String sizeWithUnit;
	private String skin;
	private String method;

	private int limitAmount;
	private int fileAmount;

	private String errorMsg;
	
	public FileManagerVo() {}

	/**
	 * Integer division truncates at each step, so anything under 1 GiB gives 0.
	 */
	public int getGBSize() {
		int mByte = 1024;

		return (int)(multipartFile.getSize() / mByte / mByte / mByte);
	}

	public int getMBSize() {
		int mByte = 1024;
		// For example, 1,572,864 bytes (1.5 MiB) becomes 1536 and then 1.
		return (int)(multipartFile.getSize() / mByte / mByte);
	}

	public int getKBSize() {
		return (int)(multipartFile.getSize() / 1024);
	}

	public int getByteSize() {
		return (int)multipartFile.getSize();		
	}

	/**
	 * Divides only while the value is strictly above 1024, up to three times. For example,
	 * 3,145,728 bytes becomes 3072, then 3.0, which formats as "3.00". Exactly 1024 bytes stays
	 * "1024.00", and 0 gives "0.00". The decimal separator follows the default locale.
	 */
	public String getSize() {
		String size = "";

		Float fileSize = new Float(multipartFile.getSize());
		if (fileSize > 0) {
			int mByte = 1024;
			if (fileSize > mByte) { fileSize = fileSize / mByte; }
			if (fileSize > mByte) { fileSize = fileSize / mByte; }
			if (fileSize > mByte) { fileSize = fileSize / mByte; }
		}

		size = String.format("%.2f", fileSize);

		return size;
	}

	/**
	 * Uses the same steps as getSize, so both agree. For example, 3,145,728 bytes gives "MB" and
	 * 1024 bytes gives "byte".
	 */
	public String getUnit() {
		String fileUnit = "byte";

		Float fileSize = new Float(multipartFile.getSize());
		if (fileSize > 0) {
			int mByte = 1024;
			if (fileSize > mByte) { fileSize = fileSize / mByte; fileUnit = "KB"; }
			if (fileSize > mByte) { fileSize = fileSize / mByte; fileUnit = "MB"; }
			if (fileSize > mByte) { fileSize = fileSize / mByte; fileUnit = "GB"; }
		}

		return fileUnit;
	}

	public String getSizeWithUnit() {
		Float fileSize = new Float(multipartFile.getSize());
		String fileUnit = "byte";
		String size="";
		
		// At zero bytes size stays empty, so the result is just "byte".
		if (fileSize > 0) {
			int mByte = 1024;
			if (fileSize > mByte) { fileSize = fileSize / mByte; fileUnit = "KB"; }
			if (fileSize > mByte) { fileSize = fileSize / mByte; fileUnit = "MB"; }
			if (fileSize > mByte) { fileSize = fileSize / mByte; fileUnit = "GB"; }
			size = String.format("%.2f", fileSize);
		}

		sizeWithUnit = size + fileUnit;
		return sizeWithUnit;
	}

	public int getFileId() {
		return fileId;
	}
	
	public String getStringFileId() {
		return Integer.toString(fileId);
	}

	public String getUploaderId() {
		return uploaderId;
	}

	/**
	 * Alias for uploaderId; setUserId writes the same field.
	 */
	public String getUserId() {
		return uploaderId;
	}
	
	public String getAppsName() {
		return appsName;
	}

	public String getAppsId() {
		return appsId;
	}
	
	public String getOriginalFileName() {
		return originalFileName;
	}

	public String getMaskFileName() {
		return maskFileName;
	}

	public int getDownCount() {
		return downCount;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getFileUnit() {
		return fileUnit;
	}

	public String getContentType() {
		return contentType;
	}

	public Timestamp getInsDate() {
		return insDate;
	}

	public Timestamp getDelDate() {
		return delDate;
	}

	public MultipartFile getMultipartFile() {
		return multipartFile;
	}
	
	public String getMethod() {
		return method;
	}
	
	public String getSkin() {
		return skin;
	}

	public int getLimitAmount() {
		return limitAmount;
	}

	public int getFileAmount() {
		return fileAmount;
	}
	
	public String getErrorMsg() {
		return errorMsg;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public void setUploaderId(String uploaderId) {
		this.uploaderId = uploaderId;
	}
	
	public void setUserId(String userId) {
		this.uploaderId = userId;
	}

	public void setAppsName(String appsName) {
		this.appsName = appsName;
	}
	
	public void setAppsId(String appsId) {
		this.appsId = appsId;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	public void setMaskFileName(String maskFileName) {
		this.maskFileName = maskFileName;
	}

	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileUnit(String fileUnit) {
		this.fileUnit = fileUnit;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setInsDate(Timestamp insDate) {
		this.insDate = insDate;
	}

	public void setDelDate(Timestamp delDate) {
		this.delDate = delDate;
	}

	public void setMultipartFile(MultipartFile multipartFile) {
		this.multipartFile = multipartFile;
	}
	
	public void setMethod(String method) {
		this.method = method;
	}
	
	public void setSkin(String skin) {
		this.skin = skin;
	}

	public void setLimitAmount(int limitAmount) {
		this.limitAmount = limitAmount;
	}

	public void setFileAmount(int fileAmount) {
		this.fileAmount = fileAmount;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String toString() {
		StringBuffer _strbuf = new StringBuffer();

		_strbuf.append("File ID: ").append(fileId).append(", ");
		_strbuf.append("Uploader ID: ").append(uploaderId).append(", ");
		_strbuf.append("AppsName: ").append(appsName).append(", ");
		_strbuf.append("Original File Name: ").append(originalFileName).append(", ");
		_strbuf.append("Mask File Name: ").append(maskFileName).append(", ");
		_strbuf.append("DownCount: ").append(downCount).append(", ");
		_strbuf.append("File Size: ").append(fileSize).append(", ");
		_strbuf.append("File Unit: ").append(fileUnit).append(", ");
		_strbuf.append("Content Type: ").append(contentType).append(", ");
		_strbuf.append("Insert Date: ").append(insDate);

		return _strbuf.toString();
	}

    public void initVaries() {
    	// The multipart file must already be set. getSize and getUnit each read its size again.
    	this.originalFileName = multipartFile.getOriginalFilename();
    	this.contentType = multipartFile.getContentType();
    	this.fileSize = getSize();
    	this.fileUnit = getUnit();
    }

    /**
     * 파일의 확장자를 추출한다.
     */
    public String getFileExt() {
	    // Needs originalFileName to be set already, through initVaries or setOriginalFileName.
	    int fileExtIndex = getOriginalFileName().lastIndexOf(".");
	    
	    String fileExt="";
	    // Takes the text after the last dot, so "report.tar.gz" gives "gz" and "name." gives an
	    // empty string. A name with no dot is returned whole.
	    if (fileExtIndex > -1) {
	    	fileExt = getOriginalFileName().substring(fileExtIndex+1);
	    } else {
	    	fileExt = getOriginalFileName();
	    }
	    return fileExt;
    }
}
