/*
 * Holds one game's strings as setters fill them, and HomeFragment's rows read back the name,
 * times, results and market message. Every field starts null, and because HomeFragment joins them
 * with string concatenation, an unset field shows in the row as the text "null". Nothing is parsed
 * or checked, so the row shows exactly what was set, for example "3 PM" as a time and "***" as a
 * result.
 */
package com.app.ratan.dashboard;

/** One game of the dashboard's result, as HomeActivity fills it and HomeFragment's rows show it. */
public class gameDataModel {

    /**
     * These seven are the values HomeFragment's rows can read through getters; none is trimmed,
     * converted or validated.
     */
    private String game_name, openTime, closeTime, webChartUrl, openResult, closeResult, marketMessage;
    /**
     * Also kept as plain strings, so a status such as "1" stays text and any comparison on it is
     * left to the code that reads it.
     */
    private String time_srt, msg_status, game_id, betting_status;

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setWebChartUrl(String webChartUrl) {
        this.webChartUrl = webChartUrl;
    }

    public String getOpenResult() {
        return openResult;
    }

    public void setOpenResult(String openResult) {
        this.openResult = openResult;
    }

    public String getCloseResult() {
        return closeResult;
    }

    public void setCloseResult(String closeResult) {
        this.closeResult = closeResult;
    }

    public String getMarketMessage() {
        return marketMessage;
    }

    public void setMarketMessage(String marketMessage) {
        this.marketMessage = marketMessage;
    }

    public void setTime_srt(String time_srt) {
        this.time_srt = time_srt;
    }

    public void setMsg_status(String msg_status) {
        this.msg_status = msg_status;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setBetting_status(String betting_status) {
        this.betting_status = betting_status;
    }
}
