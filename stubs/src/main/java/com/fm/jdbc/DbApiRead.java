// Stand-in for the maker's database library: the reading part (no member is called).
package com.fm.jdbc;

public class DbApiRead {
}
