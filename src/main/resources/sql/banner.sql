-- Banners (banner/**): one row per banner and language, read by bannerUser.bannerLang. The image
-- file BANNER_SRC lies under hn.banner.download.dir (src/main/webapp/upload/banner) and is served
-- through /fileMgr?cmd=bannerBg; BANNER_IMAGE_NAME is its original name, BANNER_IMAGE_PATH the
-- download path, BANNER_START the start day (yyyyMMdd), BANNER_DATE the date-type flag.

CREATE TABLE IF NOT EXISTS BANNER (
	BANNER_SEQ INT NOT NULL PRIMARY KEY,
	LANG_KND VARCHAR(5) NOT NULL,
	BANNER_TITLE VARCHAR(200),
	BANNER_IMAGE_NAME VARCHAR(200),
	BANNER_IMAGE_PATH VARCHAR(300),
	BANNER_SRC VARCHAR(100),
	BANNER_LINK VARCHAR(500),
	BANNER_START VARCHAR(8),
	BANNER_DATE VARCHAR(1)
);

INSERT IGNORE INTO BANNER VALUES
	(1, 'ko', '학사 일정 안내', 'academic.gif', '/upload/banner/202401011704067200000.gif', '202401011704067200000.gif', 'https://www.example.com/academic', '20240101', 'Y'),
	(2, 'ko', '도서관 이용 안내', 'library.gif', '/upload/banner/202401011704067200001.gif', '202401011704067200001.gif', 'https://www.example.com/library', '20240101', 'Y'),
	(3, 'en', 'Academic calendar', 'academic.gif', '/upload/banner/202401011704067200000.gif', '202401011704067200000.gif', 'https://www.example.com/en/academic', '20240101', 'Y'),
	(4, 'en', 'Library hours', 'library.gif', '/upload/banner/202401011704067200001.gif', '202401011704067200001.gif', 'https://www.example.com/en/library', '20240101', 'Y');
