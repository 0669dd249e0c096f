/*
 * Receives consultation-response messages and turns each answer set in them into a local file. The
 * constructor registers the response message class with the base handler. It loads that class
 * through carregaClasse and caches it in a static field. trataMensagem walks the response map by
 * key: card BIN answers are written here by gravaArquivoBinCartao, while due-date and
 * card-authorizer answers are handed to singleton analyzers. A failure on one key is logged and
 * the loop goes on with the remaining keys.
 */
package com.fensaro.components.consultaPDV;

import com.fensaro.components.Componente;
import com.fensaro.info.mensagens.consultaSP.MensagemRespostaConsulta;
import com.fensaro.info.planosPagamentos.BinCartao;
import com.fensaro.info.tiposGerais.AutorizadoraCartao;
import com.fensaro.info.tiposGerais.VencimentoOff;
import com.fensaro.info.tiposGerais.VencimentoPulaCiclo;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.autorizadoraCartao.AnalisadorAutorizadoraCartao;
import com.fensaro.util.analisadores.vencimentoPulaCiclo.AnalisadorVencimentosPulaCiclo;
import com.fensaro.util.analisadores.vencimentosOff.AnalisadorVencimentosOff;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class TratadorMensagemConsultaPDV extends TratadorDeMensagensNaoImediatas
{
	private Componente componente;

	//adicao de tipo de mensagem
	static Class classeMensagemRespostaConsulta;

	public TratadorMensagemConsultaPDV(Componente comp)
	{
		this.componente = comp;
		CSIDebug.println("TratadorMensagemConsultaPDV::trataMensagem()::INICIANDO O TRATADOR ");
		
		try
		{
			// The conditional assigns the static cache inside the expression, so the lookup runs
			// only while the cache is still null.
			incluiTipoDeMensagem(classeMensagemRespostaConsulta == null ? (classeMensagemRespostaConsulta = carregaClasse("com.fensaro.info.mensagens.consultaSP.MensagemRespostaConsulta")) : classeMensagemRespostaConsulta);
		}
		catch(Exception e)
		{
			CSIDebug.println("TratadorMensagemConsultaPDV::trataMensagem()::ERRO AO INCLUIR TIPO DE MENSAGEM");
		}
	}

	/**
	 * Messages of any other type, and responses whose map is null or empty, are ignored; keys
	 * other than the four listed are skipped without any log beyond the key itself.
	 */
	public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado
	{
		CSIDebug.println("TratadorMensagemConsultaPDV :: CHEGOU MENSAGEM = " + origem);
		
		if (msg instanceof MensagemRespostaConsulta)
		{
			Map respostas = ((MensagemRespostaConsulta) msg).getRespostaConsultas();

			if (respostas != null && respostas.size() > 0)
			{
				Iterator itRes = respostas.keySet().iterator();

				while (itRes.hasNext())
				{
					String key = (String) itRes.next();

					CSIDebug.println("TratadorMensagemConsultaPDV:trataMensagem:: --> consulta = " + key);

					// The try wraps a single key, so a ClassCastException from a value of the
					// wrong array type, or a write failure, only abandons that key and the loop
					// continues.
					try
					{
						if ("CONSULTA_BIN_CARTAO".equals(key))
						{
							CSIDebug.println("TratadorMensagemConsultaPDV:trataMensagem:: --> criando arquivo de CONSULTA_BIN_CARTAO");

							BinCartao[] arr = (BinCartao[]) respostas.get(key);
							gravaArquivoBinCartao(arr);
						}
						else if ("CONSULTA_VENCIMENTOS_OFF".equals(key))
						{
							CSIDebug.println("TratadorMensagemConsultaPDV:trataMensagem:: --> criando arquivo de CONSULTA_VENCIMENTOS_OFF");

							VencimentoOff[] arr = (VencimentoOff[]) respostas.get(key);
							AnalisadorVencimentosOff.getMyInstance().criaArquivoVencimentosOff(arr);
						}
						else if("CONSULTA_VENCIMENTOS_PULA_CICLO".equals(key))
						{	
							CSIDebug.println("TratadorMensagemConsultaPDV:trataMensagem:: --> criando arquivo de CONSULTA_VENCIMENTOS_PULA_CICLO");

							VencimentoPulaCiclo[] arr = (VencimentoPulaCiclo[]) respostas.get(key);
							AnalisadorVencimentosPulaCiclo.getMyInstance().gravaArquivoVencimentoPulaCiclo(arr);
						}
						else if("CONSULTA_AUTORIZADORA_CARTAO".equals(key))
						{
                            CSIDebug.println("TratadorMensagemConsultaPDV:trataMensagem:: --> criando arquivo de CONSULTA_AUTORIZADORA_CARTAO");
                            
                            AutorizadoraCartao[] arr = (AutorizadoraCartao[]) respostas.get(key);
                            AnalisadorAutorizadoraCartao.getMyInstance().gravaArquivoAutorizadoraCartao(arr);
                        }
					}
					catch (Exception e)
					{
						CSIDebug.println("TratadorMensagemConsultaPDV:trataMensagem:: --> erro ao criar arquivo de vencimentos off");
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Rewrites the BIN file from scratch with one line per entry, in the array's order. It is
	 * synchronized on the handler, so two calls on the same instance cannot interleave writes to
	 * the shared file name.
	 */
	private synchronized void gravaArquivoBinCartao(BinCartao[] arr) throws ExcecaoLocal, IOException
	{
		CSIDebug.println("TratadorMensagemConsultaPDV:gravaArquivoBinCartao");

		// Relative path, so the file is resolved against the process's working directory.
		String nomeArquivo = "binCartaoAltsa.properties";

		CSIDebug.println("TratadorMensagemConsultaPDV:gravaArquivoBinCartao:: nomeArquivo--> " + nomeArquivo);

		File arquivo = new File(nomeArquivo);
		FileWriter fileWriter = null;

		try
		{
			// Null or empty input is thrown into this method's own catch; since no writer exists
			// yet, that path only deletes any file left from an earlier run.
			if (arr == null || arr.length == 0)
			{
				CSIDebug.println("TratadorMensagemConsultaPDV:gravaArquivoBinCartao:: --> arr == null || vazio");
				throw new IllegalArgumentException();
			}

			BinCartao[] arrOrdenado = (BinCartao[]) arr.clone();

			// substituindo arquivo antigo
			fileWriter = new FileWriter(arquivo, false);

			for (int i = 0; i < arrOrdenado.length; i++)
			{
				CSIDebug.println("TratadorMensagemConsultaPDV:gravaArquivoBinCartao:: arrOrdenado[i]--> " + arrOrdenado[i]);

				BinCartao obj = arrOrdenado[i];

				// bandeira_variante = inicioRange,fimRange,codigoTipoCartao
				fileWriter.write((obj.getDescricaoBandeira() == null ? "BANDEIRA" : obj.getDescricaoBandeira()) + "_" + (obj.getDescricaoVariante() == null ? "VARIANTE" : obj.getDescricaoVariante()));
				// Example: bandeira X, variante null, range 100 to 199 and type code 2 give the
				// line X_VARIANTE = 100,199,2; a null description falls back to the literal
				// placeholder.
				fileWriter.write(" = " + obj.getInicioRange() + "," + obj.getFimRange() + "," + obj.getCodigoTipoCartao());

				// The separator goes only between entries, so the file ends without a trailing
				// newline.
				if ((i + 1) < arrOrdenado.length)
					fileWriter.write("\n");
			}

			fileWriter.flush();
		}
		catch (Exception e)
		{
			CSIDebug.println("TratadorMensagemConsultaPDV:gravaArquivoBinCartao:: --> ERRO AO GRAVAR ARQUIVO BIN_CARTAO --> " + e);
			e.printStackTrace();

			// FECHA O ARQUIVO ANTES DE APAGA-LO
			if (fileWriter != null)
			{
				fileWriter.close();
				// Nulled so the finally block does not close the same writer a second time.
				fileWriter = null;
			}

			// DELETA O ARQUIVO SE EXISTIR PARA NAO GANHAR LIXO!!
			if (arquivo.exists())
			{
				// Removes the partly written file so no half-written list remains; an IOException
				// from the close above leaves the method and reaches the caller's catch.
				arquivo.delete();
			}
		}
		finally
		{
			if(fileWriter != null)
			{
				fileWriter.close();
			}
		}
	}
	
	/**
	 * Carrega a classe do tipo de mensagem cujo nome e passado como parametro
	 * 
	 * @param nomeClasse o nome da classe que se quer buscar
	 * @return Class (tipo de mensagem) para ser incluida
	 * @throws NoClassDefFoundError
	 */
	static Class carregaClasse(String nomeClasse)
	{
		try
		{
			// Class.forName loads and initializes the class named by its fully qualified name.
			return Class.forName(nomeClasse);
		}
		catch (ClassNotFoundException erro)
		{
			// Converted to an Error, so a catch of Exception alone does not intercept a missing
			// class.
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}
}
