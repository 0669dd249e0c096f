package com.fensaro.components;

import com.fensaro.info.base.InfoBase;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;

import java.io.File;

/**
 * Trata as mensagens de processamento de lote recebidas pelo componente
 */
public class TratadorDeMensagensLote
	extends TratadorDeMensagensNaoImediatas
	implements GeradorEventoTransicaoEstado {
	private Componente componente;
	private MensagemProcessamentoLote mensagemRecebida;

	/**
	 * Construtor comum
	 */
	public TratadorDeMensagensLote(Componente comp) {
		// inicializa atributos
		componente = comp;

		// inclui tipo de mensagem
		try {
			incluiTipoDeMensagem(MensagemProcessamentoLote.class);
		} catch (ExcecaoTipoMensagemInvalido e) {
			CSIDebug.println(
				"** TratadorDeMensagensComponente: construtor(): erro na inclusao do tipo de mensagem");
			CSIDebug.println(e);
		}
	}

	/**
	 * Efetua o download do lote de acordo com o host, porta, usuario, senha,
	 * nome do arquivo e diretorio contidos no objeto InfoLote
	 * @param infoLote - Dados para o download do lote
	 * @throws ExcecaoLocal - Uma excecao local foi alcançada
	 */
	private void downloadLote(InfoLote infoLote) throws ExcecaoLocal {
	   CSIDebug.println("** TratadorDeMensagensLote: downloadLote(): verificando se download ja foi feito...");

           CSIDebug.println("** TratadorDeMensagensLote: downloadLote(): vou fazer o download do arquivo...");
           // Pega o caminho onde deve ser salvo o arquivo de lote
	   ConfComunicacao conf = componente.getConfComunicacao();
	   String stringDirLote =
		   ArquivoUtil.preparaDiretorio(conf.getDiretorioLote());
           // cria o diretorio de lotes
	   File dirLotes;
	   dirLotes = new File(stringDirLote);
	   // mkdirs result is ignored; if the directory cannot be created, the download below fails
	   // instead.
	   dirLotes.mkdirs();
	   // Guarda o nome do arquivo a ser baixado
	   String nomeArquivo = infoLote.getArquivo().getNomeArquivo();
	   // Define Host FTP
	   String endereco = infoLote.getServico().getHost().getEndereco();
	   // Coloca a porta em formato numerico
	   int porta = 0;
	   try {
	       // The service identifier holds the FTP port; a non-numeric value aborts with FTP02
	       // before any transfer.
	       porta = Integer.parseInt(infoLote.getServico().getIdentificadorServico());
	   } catch (NumberFormatException nfe) {
	      throw new ExcecaoLocal("FTP02", nfe);
	   }

	   CSIDebug.println("** TratadorDeMensagensLote: downloadLote(): parametros: ");
	   CSIDebug.println("\t\tdiretorioLote\t="+stringDirLote);
	   CSIDebug.println("\t\thostFTP      \t="+endereco);
	   CSIDebug.println("\t\tportaFTP     \t="+porta);
	   CSIDebug.println("\t\tloginFTP     \t="+infoLote.getLogin());
	   CSIDebug.println("\t\tsenhaFTP     \t=****");
	   CSIDebug.println("\t\tnomeArquivo  \t="+nomeArquivo);
	   CSIDebug.println("\t\tdiretorioOrigem ="+infoLote.getArquivo().getCaminhoOrigem());

	   // Efetua o download do arquivo
           try {
		Componente.getConfArq(stringDirLote,
		                      endereco,
		                      porta,
		                      infoLote.getLogin(),
		                      infoLote.getSenha(),
		                      nomeArquivo,
		                      infoLote.getArquivo().getCaminhoOrigem(),
		                      false);
	      } catch (ExcecaoNaoLocal enl) {
	       throw new ExcecaoLocal("FTP10", enl);
	     }
     }

	/**
	 * Aciona o processamento do lote. Dispara um evento para a maquina de estados
	 * informando a necessidade do processamento.
	 * @param infoLote - Dados para o o processamento do lote
	 */
	public boolean acionaProcessamentoLote(InfoLote infoLote) {
		CSIDebug.println("** TratadorDeMensagensLote: acionaProcessamentoLote(): gerando evento de proc. de lote");

		// gera o evento para a camada superior (maquina de estados ?)
		EventoTransicaoEstado ev =
			new EventoTransicaoEstado(this, "PROCESSA_LOTE", new InfoLote[] { infoLote });

		// verifica se o evento foi aceito
		if (!componente.eventoOcorrido(ev)) {
			CSIDebug.println(
				"** TratadorDeMensagensLote: acionaProcessamentoLote(): evento nao foi aceito pela maq. estado...");
			return false;
		}

		// retorna
		return true;
	}

	/**
	 * Recebe uma mensagem abstrata e trata de forma especificada
	 */
	public void trataMensagem(Mensagem msg, Servico origem)
		throws ExcecaoTratadorOcupado {
		CSIDebug.println(
			"** TratadorDeMensagensLote: trataMensagem(): recebi mensagem");

		// faz casting para MensagemProcessamentoLote
		mensagemRecebida = (MensagemProcessamentoLote) msg;

		// recebe o infoLote da mensagem recebida
		InfoLote[] infoLote = mensagemRecebida.getInfoLotes();

		CSIDebug.println(
			"** TratadorDeMensagensLote: trataMensagem(): recebi mensagem");

		// Pega o valor do ulg da respectiva base de carga
		int ulg  = componente.getPerifericos().getCmos().getUlgBaseComponente();
		// Pega o banco do componente local
		int ultimoBancoCarregado = componente.getPerifericos().getCmos().getBancoComponente();

		CSIDebug.println("** TratadorDeMensagensLote: trataMensagem(): ultimo banco carregado -> " + ultimoBancoCarregado );
		CSIDebug.println("** TratadorDeMensagensLote: trataMensagem(): ulg deste banco        -> " + ulg );

		// Verifica se o lote ja foi armazenado ou o ultimo banco processado
		int tratamentoLote = componente.defineTratamentoLote(infoLote[0], false);

		// lote ja tratado ou descartado
		if ((tratamentoLote == 0) ||
		    (tratamentoLote == 2))
		{
			CSIDebug.println(
				"** TratadorDeMensagensLote: trataMensagem(): mensagem já processada ou descartada, sera' retirada da fila" + infoLote[0].getNumLote());
			// Returning normally takes the message off the queue, while ExcecaoTratadorOcupado
			// below keeps it for a later try.
			return;
		}

		// lote fora da sequencia, adiado
		if (tratamentoLote == 3)
		{
			CSIDebug.println(
				"** TratadorDeMensagensLote: trataMensagem(): mensagem fora da sequencia, o " + infoLote[0].getNumLote()+ " nao sera processado agora.");
			// An out-of-sequence lot is also returned normally, so it leaves the queue without
			// being processed now.
			return;
		}

		// Baixa o arquivo que corresponde a mensagem
		try {
			CSIDebug.println(
				"** TratadorDeMensagensLote: trataMensagem(): efetuando o download do lote " + infoLote[0].getNumLote());
			// The download comes before the cmos write, so a lot is recorded only once its file is
			// on disk.
			downloadLote(infoLote[0]);
		} catch (ExcecaoLocal e) {
			CSIDebug.println(
				"** TratadorDeMensagensLote: trataMensagem(): erro durante o download do lote");

			// nao foi possivel efetuar o download, devolvendo --> deixando
			// o InfoLote na fila para tentar um novo download
			// depois de uma nova mensagem do ServicoComponente
			throw new ExcecaoTratadorOcupado("");
		}

		// Both inserts share one transaction so InfoLote and its origin service are stored
		// together or not at all; on error the message stays queued.
		try {
			//grava o InfoLote no cmos
			componente.getPerifericos().getCmos().beginTransaction();
			CSIDebug.println("BEGIN para gravar InfoLote e ServicoInfoLote.");

			componente.getPerifericos().getCmos().incluiInfoLotes(infoLote);
                        componente.getPerifericos().getCmos().incluiServicoInfoLote(origem,infoLote[0].getNumLote(),infoLote[0].getBanco());

			componente.getPerifericos().getCmos().commitTransaction();
			CSIDebug.println("COMMIT para gravar InfoLote e ServicoInfoLote.");
		} catch (ExcecaoNaoLocal enl) {
			// houve erro na gravacao na base cmos --> deixando na fila
			// para tentar um gravar mais tarde
			CSIDebug.println( enl );
			throw new ExcecaoTratadorOcupado("");
		}

		// Efetua o processamento do lote (pacote)
		// lendo banco cmos objeto InfoLote
		InfoLote infoLoteCmos = componente.getPerifericos().getCmos().getInfoLote();
		// A stored InfoBase means processing is already under way, so no new event is fired; the
		// lot waits in cmos.
		InfoBase infoBaseCmos = componente.getPerifericos().getCmos().getInfoBase();
		CSIDebug.println("** TratadorDeMensagensLote: trataMensagem(): infoBaseCmos - " + infoBaseCmos);
		CSIDebug.println("** TratadorDeMensagensLote: trataMensagem(): infoLoteCmos - " + infoLoteCmos);
		// verifica se nao existe um InfoBase no cmos
		if ( infoBaseCmos == null ) {
			// gera o evento para a camada superior (maquina de estados ?)
			EventoTransicaoEstado ev = null;

			// Verifica se tem ou nao um infoLote no cmos
			if (infoLoteCmos == null) {
				// With no lot in cmos the current message's lots are sent; otherwise the lot read
				// from cmos goes first, keeping processing in order.
				CSIDebug.println("** TratadorDeMensagensLote: trataMensagem(): gerando evento do infoLote atual...");
				ev =
					new EventoTransicaoEstado(
						this,
						"PROCESSA_LOTE",
						infoLote);
			} else {
				CSIDebug.println("** TratadorDeMensagensLote: trataMensagem(): gerando evento do infoLote da cmos...");
				ev =
					new EventoTransicaoEstado(
						this,
						"PROCESSA_LOTE",
						new InfoLote[] {infoLoteCmos});
			}

			// verifica se o evento foi aceito
			if (!componente.eventoOcorrido(ev)) {
				CSIDebug.println(
					"** TratadorDeMensagensLote: trataMensagem(): evento nao foi aceito pela maq. estado...");
			}
		}
	}
}
