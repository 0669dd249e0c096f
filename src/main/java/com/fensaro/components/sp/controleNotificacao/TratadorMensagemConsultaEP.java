/*
 * Answers a MensagemConsulta by collecting reference tables and sending them back to the
 * requesting SP as a separate message. The constructor registers the MensagemConsulta class,
 * loading it once into a static field shared by all instances. trataMensagem copies the SP and PDV
 * hosts into a MensagemRespostaConsulta and walks the requested query names. For each name it
 * knows, it calls a recupera helper that reads a FabricaDALEP repository and copies every record
 * into a new array, which is stored in the response under that name. After the loop,
 * enviaRespostaSP sends the response to the SP host.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensAssincronasSC;
import com.fensaro.info.mensagens.consultaSP.MensagemConsulta;
import com.fensaro.info.mensagens.consultaSP.MensagemRespostaConsulta;
import com.fensaro.info.planosPagamentos.BinCartao;
import com.fensaro.info.tiposGerais.AutorizadoraCartao;
import com.fensaro.info.tiposGerais.VencimentoCartao;
import com.fensaro.info.tiposGerais.VencimentoOff;
import com.fensaro.info.tiposGerais.VencimentoPulaCiclo;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfaces.autorizadoraCartao.IntRepositorioAutorizadoraCartao;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioBinCartao;
import com.fensaro.services.dal.interfaces.vencimentoCartao.IntRepositorioVencimentoCartao;
import com.fensaro.services.dal.interfaces.vencimentoPulaCiclo.IntRepositorioVencimentoPulaCiclo;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Tratador de mensagem de consulta
 */
public class TratadorMensagemConsultaEP extends TratadorMensagensAssincronasSC
{
    /**
     * Caches the MensagemConsulta class. It is null until the first constructor run loads it, and
     * later instances reuse it.
     */
    static Class classeMensagemConsulta = null;


    
    /**
     * Construtor da classe
     * 
     * @throws ExcecaoTipoMensagemInvalido
     */
    public TratadorMensagemConsultaEP() throws ExcecaoTipoMensagemInvalido
    {
        CSIDebug.println("TratadorMensagemConsultaEP::trataMensagem()::INICIANDO O TRATADOR ");

        try
        {
            // The conditional assigns the static field only while it is still null, then passes
            // the cached class either way. A missing class makes carregaClasse throw
            // NoClassDefFoundError, which is an Error, so the Exception handler below does not
            // catch it.
            this.incluiTipoDeMensagem((TratadorMensagemConsultaEP.classeMensagemConsulta == null) ?
            	(TratadorMensagemConsultaEP.classeMensagemConsulta = carregaClasse("com.fensaro.info.mensagens.consultaSP.MensagemConsulta")) :
            		TratadorMensagemConsultaEP.classeMensagemConsulta);
        }
        catch(Exception excecao)
        {
            // Any Exception raised while registering, such as ExcecaoTipoMensagemInvalido, is only
            // logged, so the handler is still built, but without the message type.
            CSIDebug.println("TratadorMensagemConsultaEP::trataMensagem()::ERRO AO INCLUIR TIPO DE MENSAGEM");
        }

    }



	/**
	 * Returns nothing: the answer goes out as a new message through enviaRespostaSP. A message of
	 * any other class is only logged.
	 */
	public void trataMensagem(Mensagem msg, Servico servicoOrigem) throws ExcecaoTratadorOcupado
	{
		CSIDebug.println(new StringBuffer().append("TratadorMensagemConsultaEP :: INICIO - host Servico = ").append(servicoOrigem.toString()).toString());

        if(msg instanceof MensagemConsulta)
        {
			MensagemConsulta msgConsulta = (MensagemConsulta) msg;
            MensagemRespostaConsulta resposta = new MensagemRespostaConsulta();

            //seta os hosts no objeto de resposta
            resposta.setHostSP(msgConsulta.getHostSP());
            resposta.setHostPDV(msgConsulta.getHostPDV());

			CSIDebug.println(new StringBuffer().append("TratadorMensagemConsultaEP :: HOST SP msgConsulta = ").append(msgConsulta.getHostSP()).toString());
			CSIDebug.println(new StringBuffer().append("TratadorMensagemConsultaEP :: HOST PDV msgConsulta = ").append(msgConsulta.getHostPDV()).toString());
			CSIDebug.println(new StringBuffer().append("TratadorMensagemConsultaEP :: HOST SP resposta = ").append(resposta.getHostSP()).toString());
			CSIDebug.println(new StringBuffer().append("TratadorMensagemConsultaEP :: HOST PDV resposta = ").append(resposta.getHostPDV()).toString());

			List consultas = msgConsulta.getConsultas();

            CSIDebug.println("TratadorMensagemConsultaEP:trataMensagem:: --> tratando mensagem de consulta");

			// A null list is treated as empty, so the loop ends at once, and a response carrying
			// only the hosts is still sent.
			for(int i=0;consultas!=null && i<consultas.size();i++)
			{
				// Each element must be a String. Any other type raises ClassCastException here,
				// outside the per-query try blocks, and trataMensagem then ends without sending a
				// response.
				String consulta = (String)consultas.get(i);
				CSIDebug.println(new StringBuffer().append("TratadorMensagemConsultaEP:trataMensagem:: consulta--> ").append(consulta).toString());
				// Comparing from the constant means a null element does not throw; it simply
				// matches no branch. An unknown name is skipped, and a repeated name runs its
				// query and calls adicionaRespostaConsulta again.
				if("CONSULTA_BIN_CARTAO".equals(consulta))
				{
					try
					{
						CSIDebug.println("TratadorMensagemConsultaEP:trataMensagem:: --> tratando consulta de bin cartao");

						// The helper catches its own errors and returns null or a partly filled
						// array, which is still added. This catch only sees errors from logging or
						// from adicionaRespostaConsulta.
						BinCartao[] binCartao = this.recuperaBinCartao();

						resposta.adicionaRespostaConsulta(consulta,binCartao);
					}
					catch(Exception err)
					{
						CSIDebug.println(err);
					}
				}
				else if("CONSULTA_VENCIMENTOS_OFF".equals(consulta))
				{
					try
					{
						CSIDebug.println("TratadorMensagemConsultaEP:trataMensagem:: --> tratando consulta de vencimentos off");

						VencimentoOff[] vencOff = this.recuperaVencimentosOff();

						resposta.adicionaRespostaConsulta(consulta,vencOff);
					}
					catch(Exception err)
					{
						CSIDebug.println(err);
					}
				}

				else if("CONSULTA_VENCIMENTOS_PULA_CICLO".equals(consulta))
				{
					try
					{
						CSIDebug.println("TratadorMensagemConsultaEP:trataMensagem:: --> tratando consulta de vencimentos off");

						VencimentoPulaCiclo[] vencPC = this.recuperaVencimentosPulaCiclo();

						resposta.adicionaRespostaConsulta(consulta,vencPC);
					}
					catch(Exception err)
					{
						CSIDebug.println(err);
					}
				}


				else if("CONSULTA_AUTORIZADORA_CARTAO".equals(consulta))
				{
					try
					{
						CSIDebug.println("TratadorMensagemConsultaEP:trataMensagem:: --> tratando consulta de autorizadora cartao");

						AutorizadoraCartao[] vencAu = this.recuperaAutorizadoraCartao();

						resposta.adicionaRespostaConsulta(consulta,vencAu);
					}
					catch(Exception err)
					{
						CSIDebug.println(err);
					}
				}

			}//fim do for

			// The response is sent once, after every requested name has been tried, so a failed
			// query only leaves its own entry out.
			this.enviaRespostaSP(resposta);


        }  //fim do if(msg instanceof MensagemConsulta)
		else
		{
			CSIDebug.println("TratadorMensagemConsultaEP:: instancia da mesnagem incorrreta");
		}
	}
	//fim do trataMensagem


	private synchronized void enviaRespostaSP(MensagemRespostaConsulta resposta)
	{
		try
		{
			// cria um servico com base no host do SP (formato host:porta)

			CSIDebug.println(new StringBuffer().append("TratadorMensagemConsultaEP:enviaRespostaSP:: --> enviando resposta para o host: ").append(resposta.getHostSP()).toString());

			// The address must have the form host:porta. A null response, a null host, or a host
			// without a colon makes the method return quietly, and nothing is sent.
			if(resposta==null || resposta.getHostSP()==null || resposta.getHostSP().indexOf(":")==-1)
			{
				return;
			}

			// For srv:9000 this gives host srv and service 9000. Parts after the second are
			// ignored. A value such as srv: splits to one element, so hostPorta[1] throws
			// ArrayIndexOutOfBoundsException, which the catch below handles.
			String[] hostPorta = resposta.getHostSP().split(":");

			Host hostSP = new Host(hostPorta[0]);
			Servico servicosSP = new Servico(hostSP,hostPorta[1]);

			ControladorDeMensagens controlador = ControladorDeMensagens.getInstanciaControladorDeMensagens();
			controlador.enviaMensagem(resposta,servicosSP);
		}
		catch(Exception err)
		{
			// Send failures are logged and not rethrown, so trataMensagem finishes normally even
			// when nothing is delivered.
			CSIDebug.println(new StringBuffer().append("TratadorMensagemConsultaEP:: erro ao enviar resposta para o host ").append(err).toString());
			err.printStackTrace();
		}

	}//fim do enviaRespostaSP(MensagemRespostaConsulta resposta)




	/**
	 * Builds fresh BinCartao objects from the repository records. Each copies the type code, range
	 * and both descriptions, plus a nomeBandeirado made by joining the two descriptions with an
	 * underscore. For example, bandeira A with variante B gives A_B, and a null part appears as
	 * the text null. Like the other helpers, this method is synchronized on the handler, so
	 * repository reads never overlap within one instance.
	 */
	private synchronized BinCartao[] recuperaBinCartao()
	{
		BinCartao[] arrayRetorno = null;

		try
		{
			CSIDebug.println("TratadorMensagemConsultaEP:recuperaBinCartao:: --> INICIO");

			IntRepositorioBinCartao repositorio = FabricaDALEP.getCadastroBinCartao();

			java.util.Collection collectionObj = repositorio.busca();
			if (collectionObj != null)
			{
				// The array is sized from the collection up front and filled by index, so an error
				// midway returns it with null slots after the last copied record.
				arrayRetorno = new BinCartao[collectionObj.size()];

				ArrayList arrayList = new ArrayList(collectionObj);

				CSIDebug.println(new StringBuffer().append("recuperaBinCartao():: arrayList:: ").append(arrayList.size()).toString());

				BinCartao objeto = null;

				for(int n=0;n<arrayList.size();n++)
				{
					objeto = (BinCartao)arrayList.get(n);

					CSIDebug.println(
						new StringBuffer()
						.append("objeto:: ")
						.append(objeto.getCodigoTipoCartao()).append(" :: ")
						.append(objeto.getInicioRange()).append(" :: ")
						.append(objeto.getFimRange()).append(" :: ")
						.append(objeto.getDescricaoBandeira()).append(" :: ")
						.append(objeto.getDescricaoVariante())
						.toString());


					BinCartao bc = new BinCartao(objeto.getCodigoTipoCartao(),objeto.getInicioRange(),objeto.getFimRange());
					bc.setNomeBandeirado(new StringBuffer().append(objeto.getDescricaoBandeira()).append("_").append(objeto.getDescricaoVariante()).toString());
					bc.setDescricaoBandeira(objeto.getDescricaoBandeira());
					bc.setDescricaoVariante(objeto.getDescricaoVariante());

					CSIDebug.println(
						new StringBuffer()
						.append("BinCartao:: ")
						.append(n).append(" :: ")
						.append(bc.getCodigoTipoCartao()).append(" :: ")
						.append(bc.getInicioRange()).append(" :: ")
						.append(bc.getFimRange()).append(" :: ")
						.append(bc.getDescricaoBandeira()).append(" :: ")
						.append(bc.getDescricaoVariante()).append(" :: ")
						.append(bc.getNomeBandeirado())
						.toString());


					arrayRetorno[n] = bc;
				}

				CSIDebug.println(new StringBuffer().append("recuperaBinCartao():: arrayRetorno:: ").append(arrayRetorno.length).toString());
			}
			CSIDebug.println("TratadorMensagemConsultaEP:recuperaBinCartao:: --> FIM");

		}
		catch (Throwable x)
		{
			// Any Throwable, Errors included, is logged and swallowed. The caller gets null if the
			// failure came before the array was created.
			CSIDebug.println(x);
		}
		return arrayRetorno;
	}


	/**
	 * Maps each VencimentoCartao record, in repository order, to a VencimentoOff built from
	 * getDiaVencimento, getDataInicialCompra, getDataFinalCompra, getDataVencimento and
	 * getTipoCartao.
	 */
	private synchronized VencimentoOff[] recuperaVencimentosOff()
	{
		 VencimentoOff[] arrayVencimentosOff = null;

		try
		{
			CSIDebug.println("TratadorMensagemConsultaEP:recuperaVencimentosOff:: --> EP :: carregando arquivo de vencimentos off");

			IntRepositorioVencimentoCartao repositorioVencimentoCartao = FabricaDALEP.getCadastroVencimentoCartao();
			java.util.Collection collectionVencimentosOff = repositorioVencimentoCartao.busca();

			if(collectionVencimentosOff!=null)
			{
				arrayVencimentosOff = new VencimentoOff[collectionVencimentosOff.size()];

				ArrayList arrayList = new ArrayList(collectionVencimentosOff);

				VencimentoCartao vencimentoCartao = null;

				for(int n=0;n<arrayList.size();n++)
				{
					vencimentoCartao = (VencimentoCartao)arrayList.get(n);

					arrayVencimentosOff[n] = new VencimentoOff(vencimentoCartao.getDiaVencimento(),
					vencimentoCartao.getDataInicialCompra(),
					vencimentoCartao.getDataFinalCompra(),
					vencimentoCartao.getDataVencimento(),
					vencimentoCartao.getTipoCartao());

				}
			}
		}
		catch (Throwable x)
		{
			// Failures only print a stack trace. The result is null or partly filled, as in
			// recuperaBinCartao.
			x.printStackTrace();
		}
		return arrayVencimentosOff;
	}

	
	/**
	 * Copies each record into a new VencimentoPulaCiclo built from getDiaCorte, getMelhorDia and
	 * getDiaVencimento. A null collection, or a failure before the array exists, gives null.
	 */
	private synchronized VencimentoPulaCiclo[] recuperaVencimentosPulaCiclo()
	{
		VencimentoPulaCiclo[] arr = null;
		try
		{
			CSIDebug.println("TratadorMensagemConsultaEP:recuperaVencimentoPulaCiclo:: --> EP :: carregando arquivo de VencimentoPulaCiclo");
			IntRepositorioVencimentoPulaCiclo rep = FabricaDALEP.getCadastroVencimentoPulaCiclo();
			Collection collection = rep.busca();
			if(collection!=null)
			{
				arr = new VencimentoPulaCiclo[collection.size()];
				ArrayList arrayList = new ArrayList(collection);

				VencimentoPulaCiclo vcc = null;
				for(int n=0;n<arrayList.size();n++)
				{
					vcc = (VencimentoPulaCiclo)arrayList.get(n);
					arr[n] = new VencimentoPulaCiclo(vcc.getDiaCorte(),vcc.getMelhorDia(),vcc.getDiaVencimento());				
				}
			}
		}
		catch (Throwable x)
		{
			CSIDebug.println(new StringBuffer().append("TratadorMensagemConsultaEP:recuperaVencimentosPulaCiclo:: erroo--> ").append(x).toString());
		}

		return arr;
	}
	

	
	/**
	 * Copies each record into a new AutorizadoraCartao built from its code, name, getCodBandeira
	 * and getCnpj. A null collection, or an early failure, gives null.
	 */
	private synchronized AutorizadoraCartao[] recuperaAutorizadoraCartao()
	{
		AutorizadoraCartao[] arr = null;
		try
		{
			CSIDebug.println("TratadorMensagemConsultaEP:recuperaAutorizadoraCartao:: --> EP :: carregando arquivo de Autorizadora Cartao");
			IntRepositorioAutorizadoraCartao rep = FabricaDALEP.getCadastroAutorizadoraCartao();
			Collection collection = rep.busca();
			if(collection!=null)
			{
				arr = new AutorizadoraCartao[collection.size()];
				ArrayList arrayList = new ArrayList(collection);

				AutorizadoraCartao aut = null;
				for(int n=0;n<arrayList.size();n++)
				{
					aut = (AutorizadoraCartao)arrayList.get(n);
					arr[n] = new AutorizadoraCartao(aut.getCodAutorizadora(),aut.getNome(),aut.getCodBandeira(),aut.getCnpj());
				}
			}
		}
		catch (Throwable x)
		{
			CSIDebug.println(new StringBuffer().append("TratadorMensagemConsultaEP:recuperaAutorizadoraCartao:: erro--> ").append(x).toString());
		}

		return arr;
	}
	
	
	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so callers
	 * need no checked-exception handling for a class that must be present.
	 */
	static Class carregaClasse(String nomeClasse)
	{
		try
		{
			return Class.forName(nomeClasse);
		}
		catch(ClassNotFoundException excecao)
		{
			throw new NoClassDefFoundError(excecao.getMessage());
		}
	}
	
}
//Fim do TratadorMensagemConsultaEP
