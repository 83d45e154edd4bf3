-- Tables and routines that ConnectDB and TestDB use (MariaDB). Safe to load again:
--   mariadb -h 127.0.0.1 -u root test < src/main/sql/schema.sql
SET NAMES utf8mb4;

-- TestDB lists these
CREATE TABLE IF NOT EXISTS city (
  city_name VARCHAR(100) NOT NULL PRIMARY KEY
) DEFAULT CHARSET=utf8mb4;

-- ConnectDB.getLabel: html 0 escapes the value, 1 converts only the accents, 2 also escapes quotes for a script
CREATE TABLE IF NOT EXISTS labels (
  label_name VARCHAR(100) NOT NULL PRIMARY KEY,
  value_es VARCHAR(1000),
  html INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

-- ConnectDB.logError
CREATE TABLE IF NOT EXISTS error_log (
  no_error INT AUTO_INCREMENT PRIMARY KEY,
  page_name VARCHAR(255),
  error_id VARCHAR(255),
  error_msg TEXT,
  no_user INT,
  nav TEXT,
  logged_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

-- ConnectDB.setConnectionLoggingFlag: one row
CREATE TABLE IF NOT EXISTS config (
  connectionLoggingFlag TINYINT NOT NULL DEFAULT 0
);

-- ConnectDB connection audit: get_no_connection() hands out the numbers
CREATE TABLE IF NOT EXISTS seq_no_connection (
  no_connection INT AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS x_audit_connection (
  no_connection INT,
  origin VARCHAR(255),
  action VARCHAR(255),
  logged_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

DELIMITER //

CREATE OR REPLACE PROCEDURE error_log_i2(p_page_name VARCHAR(255), p_error_id VARCHAR(255), p_error_msg TEXT,
    p_no_user INT, p_nav TEXT)
BEGIN
  INSERT INTO error_log (page_name, error_id, error_msg, no_user, nav)
  VALUES (p_page_name, p_error_id, p_error_msg, p_no_user, p_nav);
END //

CREATE OR REPLACE FUNCTION get_no_connection() RETURNS INT
BEGIN
  INSERT INTO seq_no_connection VALUES (NULL);
  RETURN LAST_INSERT_ID();
END //

DELIMITER ;

INSERT INTO config (connectionLoggingFlag) SELECT 0 FROM DUAL WHERE NOT EXISTS (SELECT * FROM config);

INSERT IGNORE INTO city (city_name) VALUES
  ('Managua'), ('León'), ('Granada'), ('Masaya'), ('Matagalpa'), ('Estelí'), ('Chinandega'),
  ('Jinotega'), ('Rivas'), ('Bluefields'), ('Juigalpa'), ('Ocotal');

INSERT IGNORE INTO labels (label_name, value_es, html) VALUES
  ('titulo', 'Ciudades de Nicaragua', 0),
  ('pie', 'Página <b>generada</b> en León', 1),
  ('aviso', 'Haga clic en "Buscar"', 2);
