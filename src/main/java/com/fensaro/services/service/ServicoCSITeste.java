package com.fensaro.services.service;

/**
 * Classe de demonstracao (Teste) de um servico que utiliza a classe ServicoCSI.<br>
 * Utiliza a classe <i>ServicoCSI</i> como <i>interface</i><br>
 * do controle do servico juntamente com o controlador.
 */
final class ServicoCSITeste extends ServicoCSI{

    boolean finalizar = false;

    private void executar() {
        while (!finalizar) {
            try{
                Thread.sleep(1000);
            }
            catch(Exception e) {
            }
        }
    }

    protected void finalizar(){
        System.out.println("Finalizando o servico...");
        finalizar = true;
    }

    public static void main(String[] args) {
        ServicoCSITeste svcTeste = null;
        try{
            svcTeste = new ServicoCSITeste();
        }
        catch (Exception e){
            System.out.println("Erro criando servico...");
            System.exit(1);
        }
        System.out.println("Servico iniciado");
        svcTeste.executar();
        System.out.println("Servico finalizado.");
    }

    private ServicoCSITeste() throws Exception{
    }
}
