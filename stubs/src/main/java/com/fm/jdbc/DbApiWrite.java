// Stand-in for the maker's database library: the writing part (no member is called).
package com.fm.jdbc;

public class DbApiWrite {
}
