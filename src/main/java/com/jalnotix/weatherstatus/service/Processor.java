/*
 * Compares a Status reading with limits injected from configuration and emails it through Notifier
 * when any value lies outside them. Which temperature limits apply depends on the local clock at
 * call time, while humidity limits are the same day and night.
 */
package com.jalnotix.weatherstatus.service;

import com.jalnotix.weatherstatus.model.Status;

import java.time.LocalTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class Processor {

    @Value("${temp.min.day}")
    private double tempMinDay;
    @Value("${temp.min.night}")
    private double tempMinNight;
    @Value("${temp.max.day}")
    private double tempMaxDay;
    @Value("${temp.max.night}")
    private double tempMaxNight;
    @Value("${humidity.max}")
    private double humidityMax;
    @Value("${humidity.min}")
    private double humidityMin;

    @Autowired
    Notifier notifier;

    public void process(Status status) {
        System.out.println("\ntempMinDay: " + tempMinDay
        + "\ntempMinNight: " + tempMinNight
        + "\ntempMaxDay: " + tempMaxDay
        + "\ntempMaxNight: " + tempMaxNight
        + "\nhumidityMax: " + humidityMax
        + "\nhumidityMin: " + humidityMin);
        System.out.println(status);
        // For example, a call at 15:00 uses the day limits, while one at 23:00 or 09:00 uses the
        // night limits.
        if (isDaytime()) {
            if (isNotInDaytimeRange(status)) {
                System.out.println("Wow, notify");
                notifier.notifyPerEmail(status);
            }
        } else if (isNotInNighttimeRange(status)) {
            System.out.println("Wow, notify");
            notifier.notifyPerEmail(status);
        }
    }

    private boolean isDaytime() {
        LocalTime currentTime = LocalTime.now();
        // Both checks are strict, so exactly 11:00 and exactly 22:00 count as night.
        return currentTime.isAfter(getWakeuptime()) && currentTime.isBefore(getSleepTime());
    }

    private boolean isNotInDaytimeRange (Status status) {
        // Limits are inclusive: with tempMaxDay at 30, a reading of 30 raises no alarm but 30.5
        // does.
        return status.getTemperature() > tempMaxDay || status.getTemperature() < tempMinDay ||
                status.getHumidity() < humidityMin || status.getHumidity() > humidityMax;
    }

    private boolean isNotInNighttimeRange (Status status) {
        return status.getTemperature() > tempMaxNight || status.getTemperature() < tempMinNight ||
                status.getHumidity() < humidityMin || status.getHumidity() > humidityMax;
    }

    private LocalTime getSleepTime() {
        // The day window's bounds are hard-coded here rather than read from configuration.
        return LocalTime.of(22, 0);
    }

    private LocalTime getWakeuptime() {
        return LocalTime.of(11, 0);
    }
}
