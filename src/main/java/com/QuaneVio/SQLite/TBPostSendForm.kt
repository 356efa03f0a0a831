package com.QuaneVio.SQLite

import com.QuaneVio.Models.PostSendForm

/** Forms that could not be sent, waiting for MainSyncActivity. */
class TBPostSendForm : JsonQueue<PostSendForm>("PostSendForm", PostSendForm::class.java, "فرم")
