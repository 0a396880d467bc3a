/*
 * Checks the alarm mails the application sends through a GreenMail SMTP server on port 3025, with
 * readings fed in through target/status.json. A 50-degree reading written before the Spring
 * context starts must yield one alarm during startup. Later tests overwrite the file, call
 * Controller.run directly and count the mails that one run added.
 */
package com.jalnotix.weatherstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.jalnotix.weatherstatus.controller.Controller;

import jakarta.mail.internet.MimeMessage;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Readings lie out of, or inside, both the day and the night limits, so no test depends on the clock.
 */
@SpringBootTest(properties = {"data.path=target/status.json", "spring.mail.port=3025"})
class WeatherStatusApplicationTests {

    // withPerMethodLifecycle(false) keeps one server for the whole class, so received mails pile
    // up across tests and counts are taken as differences.
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP).withPerMethodLifecycle(false);

    static Path statusFile = Path.of("target/status.json");

    @Autowired
    Controller controller;

    // Static and run before the context loads, so the file already exists when the application
    // first reads it.
    @BeforeAll
    static void writeOutOfRangeStatusBeforeStart() throws Exception {
        Files.writeString(statusFile, "{\"temperature\": 50, \"humidity\": 55}");
    }

    // Waits up to ten seconds for at least one mail in total; since mails are never cleared, only
    // the first test really waits.
    @BeforeEach
    void waitForStartAlarm() {
        assertTrue(greenMail.waitForIncomingEmail(10000, 1));
    }

    @Test
    void startMailsAlarmForOutOfRangeReading() throws Exception {
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals("Plant's health alarm", mail.getSubject());
        assertEquals("plant.owner@mail.example", mail.getAllRecipients()[0].toString());
        assertTrue(mail.getContent().toString().contains("Status{temperature=50.0, humidity=55.0}"));
    }

    @Test
    void humidityOutOfRangeMailsAlarm() throws Exception {
        assertEquals(1, mailsSentByRunWith("{\"temperature\": 20, \"humidity\": 90}"));
    }

    @Test
    void inRangeReadingSendsNothing() throws Exception {
        assertEquals(0, mailsSentByRunWith("{\"temperature\": 20, \"humidity\": 55}"));
    }

    @Test
    void missingOrMalformedFileThrowsNothingAndSendsNothing() throws Exception {
        assertEquals(0, mailsSentByRunWith("{\"temperature\": "));
        Files.delete(statusFile);
        // Passing null skips the write, so the run finds the file just deleted.
        assertEquals(0, mailsSentByRunWith(null));
    }

    private int mailsSentByRunWith(String json) throws Exception {
        if (json != null) {
            Files.writeString(statusFile, json);
        }
        // With 3 mails before and one sent by the run, the result is 4 - 3 = 1.
        int before = greenMail.getReceivedMessages().length;
        controller.run();
        return greenMail.getReceivedMessages().length - before;
    }
}
