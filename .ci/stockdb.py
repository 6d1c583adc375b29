#!/usr/bin/env python3
"""Writes src/main/assets/db/gpcx.db again: the schema it has, with the rows that the code-table sync (60003, SH and SZ)
and the plate pool (20101, plates of type 1) write from the quote stand-in's securities.csv.
usage, from the project's root: python3 .ci/stockdb.py"""
import csv, os, sqlite3

DB = 'src/main/assets/db/gpcx.db'
rows = [r for r in csv.reader(open('stubs/com/jalvirex/standin/quote/data/securities.csv', encoding='utf-8'))
        if r and not r[0].startswith('#')]
old = sqlite3.connect(DB)
schema = [sql for (sql,) in old.execute('select sql from sqlite_master where sql is not null')]
old.close()
os.remove(DB)
db = sqlite3.connect(DB)
for sql in schema:
    db.execute(sql)
# as StockInfoDao.insertAllList stores SearchStockActivity's rows: the type as text, the open price unset (0.0)
db.executemany('replace into t_stock_info(_stock_code,_stock_name,_market_code,_type,_abbreviation,_open) values(?,?,?,?,?,?)',
               [(r[1], r[2], r[0], str(int(r[3])), r[4], '0.0') for r in rows if r[0] in ('SH', 'SZ')])
# as PlateInfoDao.insert stores them: one row for each stock of a plate of type 1
db.executemany('INSERT INTO t_plate_info (plateName, plateCode, plateType, yesClose, stockCode) VALUES (?, ?, ?, ?, ?)',
               [(b[2], b[1], 1, float(b[5]), s[0] + s[1]) for b in rows if b[0] == 'BK' and int(b[3]) == 1
                for s in rows if b[1] in s[16]])
db.commit()
db.close()
