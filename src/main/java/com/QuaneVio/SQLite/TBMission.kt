package com.QuaneVio.SQLite

import com.QuaneVio.Models.PostMission

/** Missions and holidays waiting for MainSyncActivity. */
class TBMission : JsonQueue<PostMission>("Mission", PostMission::class.java, "درخواست")
