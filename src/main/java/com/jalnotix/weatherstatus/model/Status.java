package com.jalnotix.weatherstatus.model;

/**
 * One reading of the status file, such as {"temperature": 31.5, "humidity": 55}; Jackson fills the
 * fields through their getters.
 */
public class Status {

    private double temperature;
    private double humidity;

    public double getTemperature() {
        return temperature;
    }

    public double getHumidity() {
        return humidity;
    }

    @Override
    public String toString() {
        return "Status{temperature=" + temperature + ", humidity=" + humidity + "}";
    }
}
