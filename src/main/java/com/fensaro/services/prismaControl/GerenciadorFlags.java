package com.fensaro.services.prismaControl;

/**
 * Este Objeto é um monitor, suas fuções são exclusivas e definem se um processo
 * pode executar. Neste caso se não estiver ocorrendo carga de base.
 */
public class GerenciadorFlags {
    private boolean emProcessamentoLote = false;
    private boolean emTrocaMensagens = false;

    /**
     * Método exclusivo, somente um processo tem acesso pór vez, além disso não
     * permite que seja acessado enquanto ocorre processamento de lote. Marca
     * o início da troca de mensagens.
     *
     * @return boolean indica se está ou não em processamento de lote, "true"
     *         está, "false" não está.
     */
    public synchronized boolean getEmProcessamentoLote() {
        // Blocks while a batch is running, then marks message exchange as started. The wait loop
        // re-checks the flag after every wake-up, and an interrupt is swallowed, so the thread
        // keeps waiting.
        while (emProcessamentoLote) {
            try {
                wait();
            } catch (Exception e) {
            }
        }

        setEmTrocaMensagens(true);
        notifyAll();

        // Always false here, since the loop only exits when the flag is false.
        return emProcessamentoLote;
    }

    /**
     * Método exclusivo, somente um processo tem acesso pór vez, além disso não
     * permite que seja acessado enquanto ocorre troca de mensagens. Marca o
     * início do processamento de lote.
     *
     * @return boolean indica se está ou não em trocar mensagens, "true" está,
     *         "false" não está.
     */
    public synchronized boolean getEmTrocaMensagens() {
        // Mirror of getEmProcessamentoLote: waits out message exchange, then marks batch
        // processing as started; it always returns false.
        while (emTrocaMensagens) {
            try {
                wait();
            } catch (Exception e) {
            }
        }

        setEmProcessamentoLote(true);
        notifyAll();

        return emTrocaMensagens;
    }

    /**
     * Not synchronized and does not notify, so clearing a flag does not wake waiters; a later
     * notifyAll from one of the synchronized getters is needed to release them.
     */
    public void setEmProcessamentoLote(boolean newEmProcessamentoLote) {
        emProcessamentoLote = newEmProcessamentoLote;
        System.out.println(
            "****************** valor de emProcessamentoLote: " +
            emProcessamentoLote);
    }

    public void setEmTrocaMensagens(boolean newEmTrocaMensagens) {
        emTrocaMensagens = newEmTrocaMensagens;
        System.out.println(
            "****************** valor de emTrocaMensagens: " +
            emTrocaMensagens);
    }
}
