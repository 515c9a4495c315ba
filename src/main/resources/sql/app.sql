-- Apps and their skins (admin/app), one row per app code in AppConstants, each with a selected
-- skin whose path is "default".

CREATE TABLE IF NOT EXISTS HANC_APP (
	APP_ID INT NOT NULL PRIMARY KEY,
	APP_CODE VARCHAR(200) NOT NULL,
	VERSION VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS HANC_APP_LANG (
	APP_ID INT NOT NULL,
	LANG_KND VARCHAR(5) NOT NULL,
	APP_NAME VARCHAR(100),
	DESCRIPTION VARCHAR(500),
	PRIMARY KEY (APP_ID, LANG_KND)
);

CREATE TABLE IF NOT EXISTS HANC_SKIN (
	SKIN_ID INT NOT NULL PRIMARY KEY,
	APP_ID INT NOT NULL,
	SKIN_NAME VARCHAR(100),
	SKIN_PATH VARCHAR(200),
	IS_ALLOWED TINYINT DEFAULT 1,
	IS_SELECTED TINYINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS HANC_USER_APP_SKIN (
	USER_ID VARCHAR(100) NOT NULL,
	APP_ID INT NOT NULL,
	SKIN_ID INT NOT NULL,
	SKIN_TYPE CHAR(1) NOT NULL
);

INSERT IGNORE INTO HANC_APP (APP_ID, APP_CODE, VERSION) VALUES
	(1, 'com.nortedor.enhancer.skin', '1.0'),
	(2, 'com.nortedor.enhancer.note', '1.0'),
	(3, 'com.nortedor.enhancer.calendar', '1.0'),
	(4, 'com.nortedor.enhancer.filemng', '1.0'),
	(5, 'com.nortedor.enhancer.rss', '1.0'),
	(6, 'com.nortedor.enhancer.event', '1.0'),
	(7, 'com.nortedor.enhancer.banner', '1.0');

INSERT IGNORE INTO HANC_APP_LANG (APP_ID, LANG_KND, APP_NAME, DESCRIPTION) VALUES
	(1, 'ko', '스킨', '스킨 관리'), (1, 'en', 'Skin', 'Skin management'),
	(2, 'ko', '쪽지', '쪽지'), (2, 'en', 'Note', 'Notes'),
	(3, 'ko', '일정', '일정 관리'), (3, 'en', 'Calendar', 'Calendar'),
	(4, 'ko', '파일관리', '파일 관리'), (4, 'en', 'File manager', 'File manager'),
	(5, 'ko', 'RSS', 'RSS 구독'), (5, 'en', 'RSS', 'RSS feeds'),
	(6, 'ko', '행사', '행사 안내'), (6, 'en', 'Event', 'Events'),
	(7, 'ko', '배너', '배너'), (7, 'en', 'Banner', 'Banners');

INSERT IGNORE INTO HANC_SKIN (SKIN_ID, APP_ID, SKIN_NAME, SKIN_PATH, IS_ALLOWED, IS_SELECTED) VALUES
	(1, 1, 'default', 'default', 1, 1),
	(2, 2, 'default', 'default', 1, 1),
	(3, 3, 'default', 'default', 1, 1),
	(4, 4, 'default', 'default', 1, 1),
	(5, 5, 'default', 'default', 1, 1),
	(6, 6, 'default', 'default', 1, 1),
	(7, 7, 'default', 'default', 1, 1);
