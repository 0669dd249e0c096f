package com.fensaro.devices.itautec;

import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta classe define operações necessárias para o controle de uma gaveta
 * Itautec, conectada em série a uma COM da máquina do usuário. Métodos de
 * habilitação/desabilitação não são completamente suportados, devido ao fato de
 * que a gaveta não é implementada como um periférico independente. Assim se este
 * método for invocado, o método setHabilitado será chamado; entretanto, seu uso
 * significa apenas alterar o estado dos atributos em RAM que mantêm tal estado.
**/

public class GavetaItautecBF extends Gaveta implements ConstantesProtocoloItautecBF
{

    /**
     * Referencia global ao protocolo utilizado pelo periférico.
    **/
    protected ProtocoloItautecBF proto;

    /**
     * Obtém a instância do protocolo de comunicação com o periférico.
     *
     * @param  ser
     *         número da COM que controla o ECF
     * @param  veloc
     *         velocidade da COM alvo
     * @param  bitsDad
     *         número de bits de dados
     * @param  parid
     *         verificação de paridade
     * @param  bitsPrd
     *         número de bits de parada
     * @param  tipoSinal
     *         tipo de sinal para acionamento da gaveta (não utilizado)
     * @exception  ExcecaoLocal
     *         caso não seja possível conectar-se ao periférico.
     **/
    public GavetaItautecBF(
            String ser,
            String veloc,
            String bitsDad,
            String parid,
            String bitsPrd,
            String tipoSinal)
            throws ExcecaoLocal
    {
        // Only ExcecaoPortaSerial is converted. It becomes ExcecaoErroInicializacaoPeriferico,
        // keeping the original code and cause.
        try
        {
            // cria o protocolo
            proto =
                    ProtocoloItautecBF.pegaInstancia(
                    ser,
                    veloc,
                    bitsDad,
                    parid,
                    bitsPrd);
        }
        catch (ExcecaoPortaSerial e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(
                    this,
                    e.getCodigo(), e);
        }
    }

    /**
     * Abre a gaveta.
     *
     * @exception  ExcecaoPerifericos 
     *         se ocorrer qualquer erro durante a execução do método
     **/
    public void abrir() throws ExcecaoPerifericos
    {
        byte[] cmd = new byte[5];
        cmd[0] = 0x5F;
        cmd[1] = 0;
        cmd[2] = 2;
        cmd[3] = 0;
        cmd[4] = 0;
        proto.enviaRecebeCmdo(cmd, false, ESPERA_CURTA);
    }

    /**
     * Espera que a gaveta seja fechada, ou o período de espera seja cumprido.
     *
     * @param  tempoMaximo
     *         tempo em milissegundos que deve gastar até o final da execução
     *         do método
     * @exception  ExcecaoPerifericos 
     *         excecao se ocorrer qualquer problema durante a execução do método
     **/
    public void esperaFechar(int tempoMaximo) throws ExcecaoPerifericos
    {
        // Checking before the loop means a closed drawer returns immediately. With tempoMaximo of
        // zero or less, there is exactly one check.
        boolean aberta = estaAberta();

        // Polls every ESPERA_MUITO_CURTA ms, and the last wait is shortened to the remaining time.
        // For example, 1200 ms gives waits of 500, 500 and 200, with a read after each.
        while (aberta && tempoMaximo > 0)
        {
            // aguarda no máximo ESPERA_MUITO_CURTA entre as consultas
            int espera =
                    (tempoMaximo > ESPERA_MUITO_CURTA)
                    ? ESPERA_MUITO_CURTA
                    : tempoMaximo;
            try
            {
                // An interruption is ignored and the planned wait still counts as elapsed, so the
                // total number of reads does not change.
                Thread.sleep(espera);
            }
            catch (InterruptedException e)
            {
                // simplesmente ignora a exceção.
            }
            tempoMaximo -= espera;

            try
            {
                // A read failure inside the loop is reported as PER14 with its cause. A failure in
                // the first read propagates its own PER13.
                aberta = estaAberta();
            }
            catch (ExcecaoPerifericos e)
            {
                throw new ExcecaoPerifericos(this, "PER14", e);
            }
        }

        // PER14 also covers the drawer still being open after tempoMaximo has run out.
        if (aberta)
            throw new ExcecaoPerifericos(this, "PER14");
    }

    /**
     * Retorna o estado atual da gaveta, onde TRUE é aberta e FALSE fechada.
     *
     * @return
     *       TRUE se a gaveta estiver aberta, FALSE se estiver fechada
     * @exception  ExcecaoPerifericos 
     *         se ocorrer qualquer problema durante a execução do método
     **/
    public boolean estaAberta() throws ExcecaoPerifericos
    {
        // comando de leitura de estado, sem dados associados
        byte[] cmd = {5, 0, 0};
        // Any return code other than RET_OK is reported as PER13.
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, ESPERA_CURTA);
        if (rc.codRet != RET_OK)
            throw new ExcecaoPerifericos(this, "PER13");

        // The drawer counts as open only for a 21-byte response whose byte 12 is zero. A null
        // response, or one of any other length, reads as closed.
        if (rc.resposta != null
                && rc.resposta.length == 21
                && rc.resposta[12] == 0)
            return true;
        else
            return false;
    }

    /**
     * Apenas altera o estado em RAM, pois a gaveta não suporta o conceito.
     * 
     * @exception  ExcecaoPerifericos
     *         se ocorrer algum problema durante a execução do método 
     **/
    public void desabilita() throws ExcecaoPerifericos
    {
        // Only the in-memory flag changes and nothing is sent to the device.
        setHabilitado (false);
    }

    /**
     * Apenas altera o estado em RAM, pois a gaveta não suporta o conceito.
     * 
     * @exception  ExcecaoPerifericos
     *         se ocorrer algum problema durante a execução do método 
     **/
    public void habilita() throws ExcecaoPerifericos
    {
        setHabilitado (true);
    }

    /**
     * Libera recursos associados ao objeto.
     * @exception  ExcecaoPerifericos 
     *         se ocorrer qualquer problema durante a execução do método
     **/
    public void liberaRecursos() throws ExcecaoPerifericos
    {
        // This closes communication through the protocol instance obtained from pegaInstancia in
        // the constructor.
        proto.fecharComunicacao();
    }
}
