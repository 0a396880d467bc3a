/*
 * Builds a plain-text email with a fixed recipient and subject whose body is the Status's toString
 * text, and sends it through the injected mail sender.
 */
package com.jalnotix.weatherstatus.service;

import com.jalnotix.weatherstatus.model.Status;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Component;

@Component
public class Notifier {

    @Autowired
    public JavaMailSender emailSender;

    public void notifyPerEmail(Status status) {
        SimpleMailMessage message = new SimpleMailMessage();
        message.setTo("plant.owner@mail.example");
        message.setSubject("Plant's health alarm");
        message.setText("Got following status: \n\n" + status.toString());
        // Send failures propagate to Processor and on to Controller.
        emailSender.send(message);
    }
}
