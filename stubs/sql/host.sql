-- Stand-in for the portal host's tables (not the real host schema): users, groups, roles, domains,
-- codes and id counters, with the seed rows the sign-in stand-in and the apps read.
-- Every seeded user signs in with the password "pass".

CREATE TABLE IF NOT EXISTS USERPASS (
	USER_ID VARCHAR(50) NOT NULL PRIMARY KEY,
	NM_KOR VARCHAR(100),
	PASSWD VARCHAR(100),
	LANG_KND VARCHAR(5) DEFAULT 'ko',
	ORG_NM_KOR VARCHAR(100),
	ORG_NM_ENG VARCHAR(100),
	DIV1_NM VARCHAR(100)
);

-- Users (U, SHORT_PATH = login id), groups (G, SHORT_PATH = group code) and roles (R).
CREATE TABLE IF NOT EXISTS SECURITY_PRINCIPAL (
	PRINCIPAL_ID INT NOT NULL PRIMARY KEY,
	SHORT_PATH VARCHAR(100) NOT NULL UNIQUE,
	PRINCIPAL_TYPE CHAR(1) NOT NULL,
	PRINCIPAL_NAME VARCHAR(100),
	DOMAIN_ID INT DEFAULT 0,
	PARENT_ID INT
);

CREATE TABLE IF NOT EXISTS SECURITY_USER_GROUP (
	USER_ID INT NOT NULL,
	GROUP_ID INT NOT NULL,
	SORT_ORDER INT DEFAULT 0,
	PRIMARY KEY (USER_ID, GROUP_ID)
);

CREATE TABLE IF NOT EXISTS SECURITY_USER_ROLE (
	USER_ID INT NOT NULL,
	ROLE_ID INT NOT NULL,
	PRIMARY KEY (USER_ID, ROLE_ID)
);

CREATE TABLE IF NOT EXISTS DOMAIN_PRINCIPAL (
	PRINCIPAL_ID INT NOT NULL,
	DOMAIN_ID INT NOT NULL,
	PRIMARY KEY (PRINCIPAL_ID, DOMAIN_ID)
);

CREATE TABLE IF NOT EXISTS DOMAIN_LANG (
	DOMAIN_ID INT NOT NULL,
	LANG_KND VARCHAR(5) NOT NULL,
	DOMAIN_NM VARCHAR(100),
	PRIMARY KEY (DOMAIN_ID, LANG_KND)
);

-- Codes by system code and group; a group's root entry, where it has one, is 0000000000.
CREATE TABLE IF NOT EXISTS CODEBASE (
	SYSTEM_CODE VARCHAR(10) NOT NULL,
	CODE_ID VARCHAR(10) NOT NULL,
	CODE VARCHAR(20) NOT NULL,
	LANG_KND VARCHAR(5) NOT NULL,
	CODE_NM VARCHAR(100),
	SORT_ORDER INT DEFAULT 0,
	PRIMARY KEY (SYSTEM_CODE, CODE_ID, CODE, LANG_KND)
);

-- One counter per id name (IdGenerator); a new name starts at 1000.
CREATE TABLE IF NOT EXISTS ID_GENERATOR (
	ID_NAME VARCHAR(100) NOT NULL PRIMARY KEY,
	NEXT_ID BIGINT NOT NULL
);

INSERT IGNORE INTO DOMAIN_LANG (DOMAIN_ID, LANG_KND, DOMAIN_NM) VALUES
	(0, 'ko', '공통'), (0, 'en', 'Common'),
	(1, 'ko', '본교'), (1, 'en', 'Main campus');

INSERT IGNORE INTO SECURITY_PRINCIPAL (PRINCIPAL_ID, SHORT_PATH, PRINCIPAL_TYPE, PRINCIPAL_NAME, DOMAIN_ID, PARENT_ID) VALUES
	(1, 'GRP_ROOT', 'G', '전체', 0, NULL),
	(201, 'GRP_STU', 'G', '학생', 1, 1),
	(202, 'GRP_PRO', 'G', '교수', 1, 1),
	(203, 'GRP_PER', 'G', '직원', 1, 1),
	(301, 'ROLE_ADMIN', 'R', '관리자', 0, NULL),
	(11, 'admin', 'U', '관리자', 1, NULL),
	(12, 'student1', 'U', '김학생', 1, NULL),
	(13, 'prof1', 'U', '이교수', 1, NULL),
	(14, 'jsmith', 'U', 'John Smith', 1, NULL);

INSERT IGNORE INTO USERPASS (USER_ID, NM_KOR, PASSWD, LANG_KND, ORG_NM_KOR, ORG_NM_ENG, DIV1_NM) VALUES
	('admin', '관리자', 'pass', 'ko', '정보지원팀', 'IT Support', '행정'),
	('student1', '김학생', 'pass', 'ko', '컴퓨터공학과', 'Computer Science', '공과대학'),
	('prof1', '이교수', 'pass', 'ko', '경영학과', 'Business', '경영대학'),
	('jsmith', 'John Smith', 'pass', 'en', '국제학부', 'International Studies', '국제대학');

INSERT IGNORE INTO SECURITY_USER_GROUP (USER_ID, GROUP_ID, SORT_ORDER) VALUES
	(11, 203, 0), (12, 201, 0), (13, 202, 0), (14, 201, 0);

INSERT IGNORE INTO SECURITY_USER_ROLE (USER_ID, ROLE_ID) VALUES (11, 301);

INSERT IGNORE INTO DOMAIN_PRINCIPAL (PRINCIPAL_ID, DOMAIN_ID) VALUES (11, 1), (12, 1), (13, 1), (14, 1);

INSERT IGNORE INTO CODEBASE (SYSTEM_CODE, CODE_ID, CODE, LANG_KND, CODE_NM, SORT_ORDER) VALUES
	('PT', '105', 'ko', 'ko', '한국어', 1), ('PT', '105', 'en', 'ko', '영어', 2),
	('PT', '105', 'ko', 'en', 'Korean', 1), ('PT', '105', 'en', 'en', 'English', 2),
	('PT', '800', '1', 'ko', '보낸사람', 1), ('PT', '800', '2', 'ko', '받는사람', 2), ('PT', '800', '3', 'ko', '제목+내용', 3),
	('PT', '800', '1', 'en', 'Sender', 1), ('PT', '800', '2', 'en', 'Receiver', 2), ('PT', '800', '3', 'en', 'Title+Contents', 3),
	('PT', '801', '2', 'ko', '받는사람', 1), ('PT', '801', '3', 'ko', '제목+내용', 2),
	('PT', '801', '2', 'en', 'Receiver', 1), ('PT', '801', '3', 'en', 'Title+Contents', 2),
	('PT', '802', '1', 'ko', '보낸사람', 1), ('PT', '802', '3', 'ko', '제목+내용', 2),
	('PT', '802', '1', 'en', 'Sender', 1), ('PT', '802', '3', 'en', 'Title+Contents', 2),
	('PT', '805', '0000000000', 'ko', '공개여부', 0), ('PT', '805', '0', 'ko', '비공개', 1), ('PT', '805', '1', 'ko', '공개', 2),
	('PT', '805', '0000000000', 'en', 'Status', 0), ('PT', '805', '0', 'en', 'Closed', 1), ('PT', '805', '1', 'en', 'Open', 2);
