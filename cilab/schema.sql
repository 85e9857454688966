-- Tables that the programs read and write; load it into the database named by dbSchema.
CREATE TABLE IF NOT EXISTS sentence (sent_id INT, sent_seq INT, sentence_text TEXT, session_id VARCHAR(64) NULL) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS sentence_tag (sent_id INT, sent_seq INT, Tag VARCHAR(64), session_id VARCHAR(64) NULL) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS words (sent_id INT, sent_seq INT, word_seq INT, word_text VARCHAR(255), session_id VARCHAR(64) NULL) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS tags (sent_id INT, sent_seq INT, word_seq INT, tag VARCHAR(64), session_id VARCHAR(64) NULL) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS dependency (sent_id INT, dep_seq INT, w1_sent_seq INT, w1_word_seq INT, w2_sent_seq INT, w2_word_seq INT, relation VARCHAR(64), session_id VARCHAR(64) NULL) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS dept_tag (sent_id INT, dept_seq INT, Tag VARCHAR(64), session_id VARCHAR(64) NULL) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS dept (sent_id INT, dept_seq INT, word1 TEXT, word2 TEXT, session_id VARCHAR(64) NULL) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS berkeley_orig_dep (senID INT, wordSeq INT, word VARCHAR(255), phraseTag VARCHAR(64), depTo INT, depRel VARCHAR(64), POS VARCHAR(255)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS kc_triple (triple_id INT, subject TEXT, predicate TEXT, object TEXT) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS kc_mapping_sen_tri (sent_id INT, triple_id INT) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS kc_parsetree (sent_id INT, parsetree TEXT) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS kc_sent (sent_id INT, doc_id INT, sent_text TEXT) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS kc_doc (doc_id INT, doc_title TEXT) DEFAULT CHARSET=utf8mb4;
