package com.fensaro.devices.ibm.kr4;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Console;
import com.fensaro.util.StringUtil;

/**
 * Drive para gavetas conectadas a impressora.
 * O sinal de acionamento pode ser NORMAL ou INVERTIDO.
 * Permite ainda (se o parametro de estado for TRUE) que o estado aberto/fechado
 * da gaveta seja lido e considerado para o sucesso das operacoes; caso
 * contrario o estado da gaveta e apenas simulado.
 */
public class GavetaIBMKR4 extends Gaveta implements ConstantesProtocoloIBMKR4
  {

    /*
     * Protocolo de conversa com a impressora.
     */
    private ProtocoloIBMKR4 protocolo;

    /*
     * Indicador para usar o estado da gaveta durante o acionamento.
     */
    private boolean estadoReal = true;

    /*
     * Indicador se a gaveta é aberta por um sinal normal.
     */
    public boolean sinalNormal;

    /*
     * Estado simulado da gaveta, usado quando o estado real e ignorado.
     */
    private boolean gavetaAbertaSimulado = false;


    /**
     * Construtor comum.
     * @param porta  nome da porta serial onde a impressora está conectada
     * @param baudRatio velocidade de comunicacao
     * @param dataBits  bits de dados
     * @param parity    bit de paridade (pode ser N, O ou E)
     * @param stopBits  bits de parada
     * @param sinal define o nível elétrico para abertura da gaveta.
     *              pode ser  NORMAL ou INVERTIDO
     * @param trataEstado indica se o estado real da gaveta (aberta ou não)
     *                      deve ser considerado.
     * @throws com.fensaro.services.exceptions.ExcecaoLocal em caso de erro
     */
    public GavetaIBMKR4(String porta, String baudRatio, String dataBits, String parity, String stopBits, String sinal, String trataEstado) throws ExcecaoLocal 
    {
        // Any value other than "FALSE", ignoring case and spaces, keeps the real drawer state; a
        // null argument throws NullPointerException.
        this.estadoReal = !trataEstado.toUpperCase().trim().equals("FALSE");

        // Determina o tipo de sinal da gaveta
        sinalNormal = !sinal.trim().toUpperCase().equals("INVERTIDO");

        try
          {
            // Takes the shared protocol instance, so the port opened here may also serve other
            // devices using ProtocoloIBMKR4.
            protocolo = ProtocoloIBMKR4.getInstanciaProtocolo();
            protocolo.abrirComunicacao(porta, baudRatio, dataBits, parity, stopBits);
          }
        catch (ExcecaoPortaSerial e)
          {
            // Serial port failures are rethrown as an initialization error that keeps the port's
            // error code.
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
          }

         CSIDebug.println(">>> GAVETA EM IMPRESSORA Bematech");
    }
    
    
    public GavetaIBMKR4(String porta, String baudRatio, String dataBits, String parity, String stopBits, String sinal) throws ExcecaoLocal
    {
    	this(porta, baudRatio, dataBits, parity, stopBits, sinal, "TRUE");
    }


    /**
     * Utilitario para testes.
     * Interage com o usuario para verificar o funcionamento da gaveta.
     */
    public static void main(String[] args)
      {
        /* Verifica a linha de comando */
        if (args.length != 3)
          {
            System.out.println("Sintaxe: GavetaIBMKR4 porta sinal real");
            System.out.println("Onde:    porta é o nome da porta serial;");
            System.out.println("         sinal é o tipo do sinal (NORMAL ou INVERTIDO);");
            System.out.println("         real indica se o estado real da gaveta deve ser");
            System.out.println("         considerado (TRUE) ou ignorado (FALSE)");
            System.exit(1);
          }

        /* Instancia a gaveta */
        Gaveta gv = null;

        try
          {
        	System.out.println("Chama construtor com parâmetro para estatus da gaveta");
            // The serial settings are fixed at 9600 baud, 8 data bits, no parity and 2 stop bits;
            // only the port, signal and state flag come from the command line.
            gv = new GavetaIBMKR4(args[0], "9600", "8", "N", "2", args[1], args[2]);
            
            gv.habilita();
            System.out.println("A gaveta foi instanciada...");

            /* Verifica se está aberta ou fechada */
            boolean aberta = gv.estaAberta();
            System.out.println("Estado atual: aberta=" + aberta);
            if (aberta)
              {
                /* -- Aberta : pede pra fechar */
                Console.leString("Feche a gaveta e tecle ENTER");

                try {
                		// Any failure while waiting is ignored, so the state printed next is the
                		// only result shown.
                		gv.esperaFechar(5000);
                	}
                catch (Exception e)	{}

                /* Verifica o estado */
                aberta = gv.estaAberta();
                System.out.println("Estado atual: aberta=" + aberta);
              }
            else
              {
                /* -- Fechada : Abre */
                System.out.println("Abrindo a gaveta...");
                gv.abrir();
                aberta = gv.estaAberta();
                System.out.println("Estado atual: aberta=" + aberta);
              }

            /* Finaliza e sai */
            gv.desabilita();
            gv.liberaRecursos();
          }
        catch (Exception e)
          {
            System.out.println("Erro!");

            e.printStackTrace();
          }
        System.exit(0);
      }

    /**
     * Abre a gaveta.
     * Se o indicador de leitura for TRUE, o metodo retorna apenas
     * se a gaveta estiver realmente aberta ou após um tempo máximo de 5s.
     * @throws ExcecaoPerifericos em caso de erro.
     *                            Isto signitica que a gaveta está aberta
     *                            ou fechada mas desconectada da impressora.
     */
    public void abrir()  throws ExcecaoPerifericos    {
    	// Starts from an empty return so the checks below still run when the send throws and rc is
    	// not replaced.
    	RetornoIF rc = new RetornoIF();
    	final byte [] COMANDO_ABERTURA = StringUtil.asciiToByteArray("\034\026FF");
    	
    	try {
			// A send error is only printed; the method goes on and decides success from rc and the
			// drawer state.
			rc = protocolo.envia(COMANDO_ABERTURA, 0, 40000);
		} catch (ExcecaoErroImpressora e) {
			e.printStackTrace();
		}
		// Erro -2 : Impressora Ocupada, com resposta de tamanho inesperado
		if ((rc.codRet == -2) && (rc.resposta.length != 7))
			throw new ExcecaoPerifericos(this, "PER12");
		
		// In simulated mode no wait is done; the next estaAberta call reports the drawer as open.
		if (!estadoReal) {
			gavetaAbertaSimulado = true;
			return;
		}

			// Aguarda ate 5 segundos que a gaveta seja detectada como aberta
			long marcador = System.currentTimeMillis();

			// Polls every 400 ms, so about 12 reads fit in the 5 second limit before PER12 is
			// thrown.
			while (System.currentTimeMillis() - marcador < 5000) {
				try {
					Thread.sleep(400);
				} catch (Exception e) {};
				// An exception from estaAberta here leaves the loop and reaches the caller as
				// PER13, not PER12.
				if (estaAberta()) {
					return;
				}
			}
			throw new ExcecaoPerifericos(this, "PER12");

}
    
    /**
     * Aguarda o fechamento da gaveta.
     * @throws ExcecaoPerifericos em caso de erro.
     *                            Isto signitica que a gaveta está aberta
     *                            ou desconectada da impressora.
     */
    public void esperaFechar(int tempoMaximo) throws ExcecaoPerifericos
      {
        // Read before the simulated check so that, in simulated mode, the simulated flag is
        // toggled before being forced closed.
        boolean aberta = estaAberta();
        if (!estadoReal) {
        	gavetaAbertaSimulado = false;
        	return;
        }
        while (aberta && (tempoMaximo > 0))
          {
            // Waits at most 500 ms per step; for example 1200 ms becomes waits of 500, 500 and
            // 200.
            int espera = (tempoMaximo > 500) ? 500 : tempoMaximo;
            try	{Thread.sleep(espera);} catch (InterruptedException e) {}

            tempoMaximo -= espera;

            try
              {
                aberta = estaAberta();
              }
            catch (ExcecaoPerifericos e)
              {
                // A read error while waiting becomes PER14 and keeps the original as its cause.
                throw new ExcecaoPerifericos(this, "PER14", e);
              }
          }

        /* Se acabou o tempo e a gaveta ainda esá aberta, ERRO */
        if (aberta)
          {
            throw new ExcecaoPerifericos(this, "PER14");
          }
      }

    /**
     * Verifica se a gaveta está aberta.
     * @return  TRUE se a gaveta estiver aberta
     * @throws ExcecaoPerifericos em caso de erro na comunicacao com a impressora
     */
    public boolean estaAberta() throws ExcecaoPerifericos
      {
        // In simulated mode each call flips the flag, so consecutive calls alternate between open
        // and closed.
        if (!estadoReal) {
        	boolean retorno = gavetaAbertaSimulado;
        	gavetaAbertaSimulado = !gavetaAbertaSimulado;
        	return retorno;
        }
        
        RetornoIF rc = new RetornoIF();

        // Prepara e envia o comando de leitura com espera de 3 segundos
        try
          {
            final byte [] COMANDO_VERIFICACAO = StringUtil.asciiToByteArray("\034\027");

            // Expects one byte of payload and waits up to 3 seconds; the state is read from
            // resposta[1].
            rc = protocolo.envia(COMANDO_VERIFICACAO, 1, 3000);
            
            // The byte that means open is 0 for a normal signal and -1 for an inverted one.
            int codRet = (sinalNormal) ? 0 : -1;
            CSIDebug.println("GavetaIBMKR4::estaAberta()::resp ---> " + rc.resposta[1]);

            // O indice 1 da resposta é o resultado da leitura: se este é igual a 0
            // e o sinal for normal (ou -1 e o sinal for invertido), então a gaveta está aberta
            return rc.resposta[1] == codRet;
                   
          }
        catch (Exception e)
          {
        	// Every failure, including a short response or a null resposta, is reported as PER13.
        	CSIDebug.println("Segundo erro da gavera !!");
            throw new ExcecaoPerifericos(this, "PER13", e);
          }
      }

    /**
     * Desabilita o uso da gaveta. Apenas seta o estado interno como inativa.
     * @throws ExcecaoPerifericos em caso de erro de desabilitacao.
     */
    public void desabilita() throws ExcecaoPerifericos
      {
        // Only changes the internal flag; the port stays open until liberaRecursos.
        setHabilitado(false);
      }

    /**
     * Habilita o uso da gaveta. Apenas seta o estado interno como habilitada.
     * @throws ExcecaoPerifericos em caso de erro de habilitacao.
     */
    public void habilita() throws ExcecaoPerifericos
      {
        setHabilitado(true);
      }

    /**
     * Libera o recurso do dispositivo. Finaliza a conexao
     * e fecha a porta de comunicacao.
     */
    public void liberaRecursos()
      {
        // Closes the shared protocol, which other users of the same instance also depend on.
        protocolo.fecharComunicacao();
      }
  }
