CREATE TABLE persons (cnic TEXT, name TEXT, fathername TEXT, dateofbirth TEXT, gender TEXT,
	issuedate TEXT, expirydate TEXT, address TEXT, district TEXT, province TEXT, placeofbirth TEXT,
	photo TEXT, verified TEXT, familynumber TEXT, urduname TEXT, urdufathername TEXT,
	scandate TEXT, scantime TEXT,
	telenor TEXT DEFAULT 'No Records', mobilink TEXT DEFAULT 'No Records',
	ufone TEXT DEFAULT 'No Records', zong TEXT DEFAULT 'No Records',
	warid TEXT DEFAULT 'No Records', html TEXT DEFAULT 'Not Available');
CREATE TABLE datafiles (name TEXT);
CREATE TABLE names (english TEXT COLLATE NOCASE, urdu TEXT);
INSERT INTO names VALUES ('Muhammad', 'محمد'), ('Mohammad', 'محمد'), ('Ahmed', 'احمد'),
	('Ahmad', 'احمد'), ('Ali', 'علی'), ('Hassan', 'حسن'), ('Hussain', 'حسین'), ('Khan', 'خان'),
	('Abdul', 'عبدال'), ('Rehman', 'رحمان'), ('Ullah', 'اللہ'), ('Iqbal', 'اقبال'),
	('Akhtar', 'اختر'), ('Aslam', 'اسلم'), ('Imran', 'عمران'), ('Usman', 'عثمان'),
	('Umar', 'عمر'), ('Bilal', 'بلال'), ('Tariq', 'طارق'), ('Asif', 'آصف'), ('Shahid', 'شاہد'),
	('Zahid', 'زاہد'), ('Rashid', 'راشد'), ('Javed', 'جاوید'), ('Saeed', 'سعید'), ('Malik', 'ملک'),
	('Fatima', 'فاطمہ'), ('Ayesha', 'عائشہ'), ('Zainab', 'زینب'), ('Noor', 'نور'),
	('Bibi', 'بی بی'), ('Begum', 'بیگم');
