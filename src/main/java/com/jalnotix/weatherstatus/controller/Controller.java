/*
 * Reads the JSON file at data.path into a Status and passes it to Processor, reopening and parsing
 * the file on each call so edits between runs are seen.
 */
package com.jalnotix.weatherstatus.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalnotix.weatherstatus.model.Status;
import com.jalnotix.weatherstatus.service.Processor;

import java.io.BufferedReader;
import java.io.FileReader;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class Controller {

    @Autowired
    Processor processor;

    @Value("${data.path}")
    String path;

    public void run() {
        System.out.println("path: " + path);
        try {
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                ObjectMapper om = new ObjectMapper();
                Status status = om.readValue(reader, Status.class);
                processor.process(status);
            }
        } catch (Exception e) {
            // A missing file, bad JSON or a Processor failure, mail errors included, is printed
            // rather than thrown, so later scheduled runs still happen.
            System.out.println("Error occurred.");
            e.printStackTrace();
        }
    }
}
