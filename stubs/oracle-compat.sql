-- Stand-in, not project code: MariaDB views and functions in place of the Oracle data dictionary
-- (tabs, user_tab_columns, user_col_comments) and the Oracle functions to_number and to_date, which
-- parts of the code use with no MySQL branch. Names are upper-cased as Oracle reports them; the views
-- cover the tables of the current database.
CREATE OR REPLACE VIEW tabs AS
  SELECT UPPER(table_name) AS table_name FROM information_schema.tables
  WHERE table_schema = DATABASE() AND table_type = 'BASE TABLE';

CREATE OR REPLACE VIEW user_tab_columns AS
  SELECT UPPER(table_name) AS table_name, UPPER(column_name) AS column_name, UPPER(data_type) AS data_type,
         LEAST(COALESCE(character_maximum_length, numeric_precision, 0), 4000) AS data_length
  FROM information_schema.columns WHERE table_schema = DATABASE();

CREATE OR REPLACE VIEW user_col_comments AS
  SELECT UPPER(table_name) AS table_name, UPPER(column_name) AS column_name, column_comment AS comments
  FROM information_schema.columns WHERE table_schema = DATABASE();

-- As in Oracle, an empty string gives NULL.
DROP FUNCTION IF EXISTS to_number;
CREATE FUNCTION to_number(s VARCHAR(255)) RETURNS DECIMAL(38,10) DETERMINISTIC
  RETURN CAST(NULLIF(TRIM(s), '') AS DECIMAL(38,10));

-- Only the format 'yyyy-mm-dd hh24:mi:ss' is passed by the code.
DROP FUNCTION IF EXISTS to_date;
CREATE FUNCTION to_date(s VARCHAR(64), fmt VARCHAR(64)) RETURNS DATETIME DETERMINISTIC
  RETURN STR_TO_DATE(s, '%Y-%m-%d %H:%i:%s');
