package com.ixvera.openal.domain.layer

/** The chat model the user picked; [model] is its name in chat requests. */
enum class ChatGPTModel(val model: String) {
    GPT_3_5("gpt-3.5-turbo"),
    /**
     * MainRemoteService compares this exact string to pick the endpoint.
     */
    GPT_4("gpt-4")
}
