package com.fensaro.components.sp.geracaoVendasDiarias;

import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.servicosMainServer.IntServicosP2K;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <B>Descricao:</B>
 * 
 * Esta classe representa um serviço, para gerar as informações necessárias
 * para o relatório de análise de vendas.
 * 
 *  As informações serão geradas em intervalos de X em X minutos, em que a 
 *  cada intervalo, será executada uma Thread para cada loja cadastrada num 
 * 	arquivo properties.
 * 
 *  Serão somadas por dia, ou seja, ao virar o dia, uma nova linha será inserida 
 *  na tabela DB.TAB_VDAS_DIARIA com a data (dd/mm/aaaa) para cada loja. 
 * 
 *  Rodando esta rotina, teremos um delay de no máximo X minutos.
 *
 */
public class GeradorVendasDiarias implements Runnable, IntServicosP2K {

	private AcopladorBDRelacional acopladorAPIRel;

	public static final String NOME_PROP_CONF_DAL = "DALRelacional";

	public static final String NOME_PROP_CONF_BUSCA = "parametrosGeraisP2K";

	private static final String IDF_BANCO_LOGICO = "BANCO_EP";

	private Thread controle;

	private String BUSCA_FLASH_VENDAS;

	private String BUSCA_QTD_CLIENTES_FLAH_VENDAS;

	/**
	 * Formata um String para um objeto Data
	 */
	public Data formataHora(String horaStr) {

		Data data = new Data();
		String horas = "";
		String minutos = "";
		String segundos = "";
		try {
			Hora hora = new Hora();
			// The layout is "HH:mm:ss"; any parse error is printed and a Data without the hour set
			// is returned.
			horas = horaStr.substring(0, 2);
			hora.setHoras(Integer.parseInt(horas));

			minutos = horaStr.substring(3, 5);
			hora.setMinutos(Integer.parseInt(minutos));

			segundos = horaStr.substring(6);
			hora.setSegundos(Integer.parseInt(segundos));

			data.setHora(hora);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}

	/** Inicializa o processamento da rotina batch
	 */
	public void inicializaServico() {
		// Builds and discards a second instance; the thread below runs on this instance.
		new GeradorVendasDiarias();
		controle = new Thread(this);
		controle.start();
	}

	/**
	 * Ponto de entrada; apenas instancia o gerador.
	 *
	 */
	public static void main(String[] args) {
		new GeradorVendasDiarias();
	}

	public Data proximaHoraCheia() throws ExcecaoLocal {
		Data data = null;
		try {
			CSIDebug.println("GeradorVendasDiarias::proximaHoraCheia::INICIO");

			data = ConversorTiposBanco.transformaDataComHora(Calendar.getInstance().getTime());

			CSIDebug.println(
				new StringBuffer(
					"GeradorVendasDiarias::proximaHoraCheia::Hora: ").append(
					data.getHora().getHoras()).append(
					":").append(
					data.getHora().getMinutos()).append(
					":").append(
					data.getHora().getSegundos()).toString());

			// At 23h the next full hour is midnight of the following day, since adding 1 would
			// give hour 24.
			if (data.getHora().getHoras() == 23) {
				data = data.somaDias(1);
				Hora hora = new Hora(0, 0, 0);
				data.setHora(hora);
			} else {
				// An exact full hour is returned as is; for example, 14:00:00 stays 14:00:00 while
				// 14:00:01 becomes 15:00:00.
				if ( (data.getHora().getMinutos() == 0)
					&& (data.getHora().getSegundos() == 0)) {
					Hora hora =
						new Hora(data.getHora().getHoras(), 0, 0);
					data.setHora(hora);
				} else {
					Hora hora =
						new Hora(data.getHora().getHoras() + 1, 0, 0);
					data.setHora(hora);
				}
			}

			CSIDebug.println(
				new StringBuffer(
					"GeradorVendasDiarias::proximaHoraCheia::HORA RETORNADA: ").append(
					data).toString());

		} catch (ExcecaoSegundosInvalido edi) {
			throw new ExcecaoLocal(edi.getCodigoMensagem(), edi);
		} catch (ExcecaoErroCAD eec) {
			// ExcecaoErroCAD is wrapped with an empty message code.
			throw new ExcecaoLocal("", eec);
		}

		return data;
	}

	/**
	 * Define um Thread que, a cada X minutos, dispara a geração de vendas
	 * diárias para as lojas parametrizadas, nos horários configurados.
	 */

	public void run() {
		try {
			int tamanho;
			Object[] dadosArray;
			String loja = null;
			Vector horasLojas = new Vector();
			Vector tempoEspera = new Vector();
			int indPrimeiro = 0;
			int intervalo = 0;
			int chaveParamHora = 0;
			ConstantesConfiguracao constConf = new ConstantesConfiguracao("parametrosGerais");

			boolean geraVendas;
			try {
				geraVendas = (Boolean.valueOf(constConf.getDescricao("IND_GERA_VENDAS_DIARIAS").trim())).booleanValue();
			} catch (Exception e) {
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
			}

			// se não gerar vendas diárias, não faz nada 
			if (geraVendas == false) {
				// A false flag ends the whole JVM, not just this thread.
				System.exit(1);
			}

			while (true) {

				Data dataCorrente = new Data();

				constConf = new ConstantesConfiguracao("parametrosVendasDiarias");

				Vector lojas = new Vector();

				try {

					String paramLojas = constConf.getDescricao("LOJAS").trim();
					String paramIntervalo = constConf.getDescricao("INTERVALO_EXECUCAO").trim();
					String chParamHora = constConf.getDescricao("HORA_GERA_VENDAS_DIARIAS").trim();

					if ((paramLojas != null) && !(paramLojas.trim().equals(""))) {
						StringTokenizer param = new StringTokenizer(paramLojas, ",");

						while (param.hasMoreTokens()) {
							String nextToken = param.nextToken();
							lojas.add(nextToken.trim());
						}
					}

					if ((paramIntervalo != null) && !(paramIntervalo.trim().equals(""))) {
						intervalo = Integer.parseInt(paramIntervalo);
					}

					if ((chParamHora != null) && !(chParamHora.trim().equals(""))) {
						chaveParamHora = Integer.parseInt(chParamHora);
					}

				} catch (Exception e) {
					e.printStackTrace();
					System.exit(1);
				}

				// The configuration is reread on every loop pass, so changes to LOJAS,
				// INTERVALO_EXECUCAO or HORA_GERA_VENDAS_DIARIAS take effect on the next cycle.
				horasLojas = (Vector) FabricaDALEP.getCadastroControle().buscaParametroLojas(lojas, chaveParamHora);

				tamanho = horasLojas.size();
				dadosArray = Procedimentos.toArray(horasLojas.elements(), tamanho);

				// Comparador orders later hours first, so the array runs from latest to earliest.
				Arrays.sort(dadosArray, new Comparador());
				loja = null;
				tempoEspera = new Vector();
				indPrimeiro = 0;
				boolean pegouPrimeiro = false;
				String strHora = null;

				Data dt = new Data(dataCorrente);
				Data dataAnt = new Data(dataCorrente);
				// dataAnt starts at the default Hora; only items not after it are taken, and each
				// taken item becomes the new reference.
				dataAnt.setHora(new Hora());

				CSIDebug.println("GeradorVendasDiarias.run - dataCorrente = " + dataCorrente.toString());
				for (int i = 0; i < dadosArray.length; i++) {
					strHora = ((DadoString) dadosArray[i]).getDescricao();
					try {
						Hora hr = retornaHora(strHora); // pega a hora do item no vector de vectors

						if (hr.antes(dataAnt.getHora()) || hr.equals(dataAnt.getHora())) {
							if (pegouPrimeiro == false) {
								indPrimeiro = i;
								loja = ((DadoString) dadosArray[i]).getValor();
								pegouPrimeiro = true;
							}

							dt.setHora(hr);
							CSIDebug.println("GeradorVendasDiarias.run - data = " + dt.toString());
							// Each wait is the gap in milliseconds between consecutive selected
							// hours; for example, from 10:00 to 10:30 it is 1 800 000.
							tempoEspera.add(new Long((dt.valorMilissegundos() - dataAnt.valorMilissegundos())));

							CSIDebug.println(
								"GeradorVendasDiarias.run - tempoEspera = " + (dt.valorMilissegundos() - dataAnt.valorMilissegundos()));
							// Taken as a copy so that the next dt.setHora does not also change
							// dataAnt.
							dataAnt = new Data(dt);
						}
					} catch (Throwable e) {
						// item com hora inválida é ignorado
					}

				}

				// Stores after the first selected one are taken by array position, not by the
				// selection above, so each wait and its store come from separate indexes.
				int i = indPrimeiro + 1;

				// executa o thread gerador de vendas diarias para a loja apropriada
				for (int j = 0; j < tempoEspera.size(); j++) {
					CSIDebug.println("GeradorVendasDiarias.run - loja = " + loja);
					CSIDebug.println(
						"GeradorVendasDiarias.run - vai esperar " + ((Long) tempoEspera.elementAt(j)).longValue() + " milisegundos");
					// Sleeps run one after another, so each store starts after the sum of all
					// earlier waits.
					Thread.sleep(((Long) tempoEspera.elementAt(j)).longValue());
					Thread threadLoja = new Thread(new GeradorVendasDiariasLoja(loja));
					threadLoja.start();

					// Stops once the array runs out, even if waits remain.
					if (i >= dadosArray.length) {
						break;
					}

					loja = ((DadoString) dadosArray[i]).getValor();
					i++;
				}

			Data dtAux1 = new Data();
			Data dtAux2 = new Data(dtAux1);
			if (!dataCorrente.depoisSemHora(dtAux1)){
				CSIDebug.println("GeradorVendasDiarias.run - vai dormir");
				dtAux2.setHora(dtAux2.getHora().somaMinutos(intervalo));
				
				// If adding the interval moves into the next day, it sleeps until 23:59:59 plus
				// one second so the next pass starts on the new date.
				if(dtAux1.depoisSemHora(dtAux2)){
					dtAux2.setHora(new Hora(23, 59, 59));
					// esperar até às 23:59:59 + 1 segundo 
					Thread.sleep(dtAux2.valorMilissegundos() - dtAux1.valorMilissegundos() + 1000);
				}
				// esperar 'intervalo' minutos...
				else {
					// intervalo is in minutes; 5 gives 300 000 ms. The product is an int, so very
					// large values overflow.
					Thread.sleep(intervalo * 60000);
				}
				CSIDebug.println("GeradorVendasDiarias.run - acordou");
			}
			
			}  // fim do while

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // fim do run

	private class Comparador implements Comparator {

		Comparador() {
			;
		}

		// retorna -1 se h1 for depois de h2
		// retorna 0 se h1 for igual a h2
		// retorna 1 se h1 for antes de h2
		public int compare(Object dado1, Object dado2) {

			String s1 = ((DadoString) dado1).getDescricao();
			String s2 = ((DadoString) dado2).getDescricao();

			Hora h1 = new Hora();
			Hora h2 = new Hora();

			try {
				h1 = retornaHora(s1);
				h2 = retornaHora(s2);
			} catch (ExcecaoLocal e) {
			}

			// Reversed order: a later hour sorts first. An unreadable hour stays a default Hora.
			if (h1.depois(h2))
				return -1;
			else if (h1.antes(h2))
				return 1;
			else
				return 0;
		}

		public boolean equals(Object obj) {
			return super.equals(obj);
		}

	} // comparador

	protected class GeradorVendasDiariasLoja implements Runnable {

		protected String loja;

		/**
		 * Construtor que recebe como parâmetro o código da LOJA na qual se 
		 * deseja processar.
		 * 
		 * @param lj Retorna o código da LOJA a ser processada. 
		 */
		public GeradorVendasDiariasLoja(String lj) {
			loja = lj;
		}

		public void run() {

			CSIDebug.println("GeradorVendasDiariasLoja.run - loja = " + loja);

			// Each store runs on its own thread; errors are only printed, so one failing store
			// does not stop the others.
			try {
				(SpRotinasOperacionais.getMyInstance()).geraVendasDiarias(loja, 1);
			} catch (ExcecaoConfiguracaoInvalida e1) {
				e1.printStackTrace();
			} catch (ExcecaoErroCAD e1) {
				e1.printStackTrace();
			} catch (ExcecaoNaoLocal e1) {
				e1.printStackTrace();
			} catch (ExcecaoComunicacaoComServidor e1) {
				e1.printStackTrace();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}

		}

	} // GeradorVendasDiariasLoja

	public Hora retornaHora(String horaStr) throws ExcecaoLocal {

		Hora hora = new Hora();
		// Expects "HH:mm..."; seconds are always set to 0, and a short or non-numeric string
		// throws a runtime exception.
		String horas = horaStr.substring(0, 2);
		hora.setHoras(Integer.parseInt(horas));

		String minutos = horaStr.substring(3, 5);
		hora.setMinutos(Integer.parseInt(minutos));

		hora.setSegundos(0);

		return hora;
	}

}
