package cn.evnemex.model;

public class QuestionnaireAnswerEntity {
}
