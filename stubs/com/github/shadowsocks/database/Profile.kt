// Stand-in for a shadowsocks server profile.
package com.github.shadowsocks.database

data class Profile(val name: String, val host: String, val remotePort: Int, val password: String, val method: String)
