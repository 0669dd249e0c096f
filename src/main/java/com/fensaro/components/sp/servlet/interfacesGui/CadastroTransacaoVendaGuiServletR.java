package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.components.sp.SpBuscaDadosTransacoes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroTransacaoVendaGuiServletR extends HttpServlet {
	private SpBuscaDadosTransacoes buscadorTransacao = SpBuscaDadosTransacoes.getMyInstance();
	
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost(pedido,resposta);
	}

	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
			String operacao = (String)in.readObject();
			
			if(operacao.equals("buscaDadosTransacaoVendaComPedido")) {
				buscaDadosTransacaoVendaComPedido(in,out);
			} else if(operacao.equals("consultaTransacaoVendaComPedido")) {
				consultaTransacaoVendaComPedido(in,out);
			} else if(operacao.equals("identificadorTransacaoVendaComPedido")) {
				getIdentificadorTransacaoVendaComPedido(in,out);
			}
			
			in.close();
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Busca a sessão com base na chave identificadora.
	 * 
	 * @param idSessao: identificador da sessão.
	 * @exception ExcecaoComunicacaoComServidor
	 * @exception ExcecaoObjetoInexistente
	 */
	private SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}
	
	/**
	 * Busca transação de venda com pedido.
	 * Lê do fluxo: data, pdv, número da transação, loja e sessão.
	 * Responde com os dados da transação ou com a exceção ocorrida.
	 */
	private void buscaDadosTransacaoVendaComPedido(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		DadosTransVendaComPedido resultado = null;
		
		try {
			Data data = (Data)in.readObject();
			String numPDV= (String)in.readObject();
			int num= (Integer)in.readObject();
			String loja = (String)in.readObject();
			String idSessao = (String)in.readObject();
			
			DadosTransacao dados = buscadorTransacao.buscaDadosTransacao(getChaveTransacao(data,numPDV,num,loja));
			
			// tipo 10: venda com pedido
			if(dados!=null && (10 == dados.getTipoTransacao().getValor())){
				resultado = (DadosTransVendaComPedido)dados;
			}
			
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		/*Envia pacote de resposta*/
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Verifica se existe transação com base na chave de identificação.
	 * Lê do fluxo: data, pdv, número da transação, loja e sessão.
	 */
	private void consultaTransacaoVendaComPedido(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		
		try {
			Data data = (Data)in.readObject();
			String numPDV= (String)in.readObject();
			int num= (Integer)in.readObject();
			String loja = (String)in.readObject();
			String idSessao = (String)in.readObject();
			
			resultado = buscadorTransacao.consultaTransacao(getChaveTransacao(data,numPDV,num,loja));			
		
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		/*Envia pacote de resposta*/
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeBoolean(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Busca o identificador da transação com base na loja, data e pdv.
	 * Lê do fluxo: loja, data, pdv e sessão.
	 */
	private void getIdentificadorTransacaoVendaComPedido(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		int resultado = 0;
		
		try {
			String loja = (String)in.readObject();
			Data data= (Data)in.readObject();
			String pdv= (String)in.readObject();
			String idSessao = (String)in.readObject();
			
			resultado = buscadorTransacao.getIdentificadorTransacao(loja,data,pdv);
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		/*Envia pacote de resposta*/
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(new Integer(resultado));
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * retorna a chave da transação passando a data, pdv, numero e loja identificadora da venda.
	 * 
	 * @param data: Data da transação
	 * @param pdv: identificador do caixa
	 * @param numero: numero da transação
	 * @param idLoja: identificador da loja
	 * @return ChaveTransacao
	 */
	private ChaveTransacao getChaveTransacao(Data data, String pdv, int numero, String idLoja) {
		ChaveTransacao chave = new ChaveTransacao(data, pdv, numero, idLoja);

		return chave;
	}
}
