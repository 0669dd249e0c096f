/*
 * Creates a TesteProcessamento from main and calls testeProcessamento, whose body is empty.
 */
package com.fensaro.services.manutencaoDados.testes;

public class TesteProcessamento {

  public static void main(String[] args) {

    TesteProcessamento teste=new TesteProcessamento();
    teste.testeProcessamento();

  }

  public void testeProcessamento() {
  }
}
