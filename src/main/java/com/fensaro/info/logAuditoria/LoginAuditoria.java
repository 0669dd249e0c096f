/*
 * Holds one audit record of a login attempt or of a tagged operation: user code, operation type,
 * attempt date/time, module label, component type and machine name. The constants define the
 * operation type, the component types, the module labels and the TAG codes.
 * getOperacoesEnviaTentativaFalha lists the TAG codes, and obtemModuloPeloMAC turns a TAG into its
 * module label. The IntDados key and data accessors return null, so the record exposes no key or
 * data object through them.
 */
package com.fensaro.info.logAuditoria;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;

import java.util.ArrayList;

/**
 * Registro de auditoria de uma tentativa de login do usuário ou da execução
 * de uma das TAGs listadas em getOperacoesEnviaTentativaFalha.
 */
public class LoginAuditoria extends ObjetoCadastro implements IntDados
{
	/**
	 * Checked by Java serialization on read; changing it makes records serialized with the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = -1910425763862802330L;

	//variaveis membro
	private String codigoUsuario;
	/**
	 * Operation code, for example TIPO_OPER_LOG_POR_NUM_TENTATIVAS ("8"); no setter or constructor
	 * checks the value.
	 */
	private String tipoOperacao;
	private Data dataHoraTentativa;
	/**
	 * Free-text label, normally one of the MOD_ constants such as the one obtemModuloPeloMAC
	 * returns.
	 */
	private String modulo;
	/**
	 * Holds a TIPO_COMP_ code ("1" or "2"), stored without validation.
	 */
	private String tipoComponente;
	private String nomeMaquina;
	
	//atributos staticos normais - Operacoes
	public static final String TIPO_OPER_LOG_POR_NUM_TENTATIVAS = "8";
					
	//atributos staticos normais - Componentes
	public static final String TIPO_COMP_ACESSO_PADRAO = "1";
	public static final String TIPO_COMP_PDV = "2";

	//atributos staticos normais - Modulos
	public static final String MOD_LOGIN_USUARIO = "Login Usuário";
	/**
	 * Thirteen module labels exist, but only eleven are reachable from a TAG; the login and
	 * simultaneous-login labels have no TAG mapping here.
	 */
	public static final String MOD_LOGIN_SIMULTANEO = "Login simultâneo";
	public static final String MOD_ESTORNO_PEDIDO = "Estorno Pedido";
	public static final String MOD_ESTORNO_EMPRESTIMO = "Estorno de empréstimo";
	public static final String MOD_CANC_REC_CREDIARIO = "Cancel de Recebimento de crediário";
	public static final String MOD_CANC_VENDA_AVULSA = "Cancel. de venda avulsa";
	public static final String MOD_DEV_VENDA = "Devolução de Venda";
	public static final String MOD_CANC_CUPOM = "Cancelamento de cupom";
	public static final String MOD_ANUL_VENDA = "Anulação de venda";
	public static final String MOD_SAIDA_PAUSA = "Saída de pausa";
	public static final String MOD_SUPRIMENTO = "Suprimento";
	public static final String MOD_SANGRIA = "Sangria";
	public static final String MOD_ENT_OPER = "Entrada operador";
	
	//TAGs das operacoes liberadas
	public static final String MAC_ESTORNO_PEDIDO = "5073";			
	/**
	 * Each TAG pairs with the MOD_ constant of the same suffix in obtemModuloPeloMAC and is
	 * included in getOperacoesEnviaTentativaFalha.
	 */
	public static final String MAC_ESTORNO_EMPRESTIMO = "5090";
	public static final String MAC_CANC_REC_CREDIARIO = "5088";			
	public static final String MAC_CANC_VENDA_AVULSA = "5092";			
	public static final String MAC_DEV_VENDA = "7084";			 
	public static final String MAC_CANC_CUPOM = "5047";			 
	public static final String MAC_ANUL_VENDA = "5089";
	public static final String MAC_SAIDA_PAUSA = "5061";
	public static final String MAC_SUPRIMENTO = "5054";
	public static final String MAC_SANGRIA = "5055";
	public static final String MAC_ENT_OPER = "5001";
	
	/** Construtor */
	public LoginAuditoria(String codigoUsuario, String modulo, String tipoComponente, 
						  String nomeMaquina, String tipoOperacao, Data dataHoraTentativa)
	{
		// The parameter order differs from the field order (modulo second, tipoOperacao fifth), so
		// callers passing positional strings must follow the signature.
		this.codigoUsuario = codigoUsuario;
		this.modulo = modulo;
		this.tipoComponente = tipoComponente;
		this.nomeMaquina = nomeMaquina;
		this.tipoOperacao = tipoOperacao;
		this.dataHoraTentativa = dataHoraTentativa;
	}	

	/**
	 * Leaves every field null until the setters fill them.
	 */
	public LoginAuditoria()
	{
		
	}

	public String getCodigoUsuario()
	{
		return codigoUsuario;
	}
	public String getModulo()
	{
		return modulo;
	}
	
	public String getTipoComponente()
	{
		return tipoComponente;
	}

	public String getNomeMaquina()
	{
		return nomeMaquina;
	}
	
	/**
	 * Always null, so code reading IntDados data gets nothing from this record.
	 */
	public DadosGerais getDados()
	{
		return null;
	}
	
	public Chave getChave()
	{
		return null;
	}
	
	public String getChaveString()
	{
		return null;
	}
	
	public void setTipoOperacao(String tipoOperacao)
	{
		this.tipoOperacao = tipoOperacao;
	}

	public String getTipoOperacao()
	{
		return this.tipoOperacao;
	}

	public void setDataHoraTentativa(Data dataHoraTentativa)
	{
		this.dataHoraTentativa = dataHoraTentativa;
	}

	public Data getDataHoraTentativa()
	{
		return this.dataHoraTentativa;
	}

	public void setCodigoUsuario(String codigoUsuario)
	{
		this.codigoUsuario = codigoUsuario;
	}

	public void setModulo(String modulo)
	{
		this.modulo = modulo;
	}

	public void setTipoComponente(String tipoComponente)
	{
		this.tipoComponente = tipoComponente;
	}
	
	public void setNomeMaquina(String nomeMaquina)
	{
		this.nomeMaquina = nomeMaquina;
	}
	
	/**
	 * Builds a new raw list of the eleven TAG strings on each call, so a caller may change its
	 * copy without affecting others; contains("5054") is true because String equality is used.
	 */
	public static ArrayList getOperacoesEnviaTentativaFalha()
	{
		ArrayList operacoes = new ArrayList();
		
		operacoes.add(MAC_ENT_OPER);
		operacoes.add(MAC_SANGRIA);
		operacoes.add(MAC_SUPRIMENTO);
		operacoes.add(MAC_SAIDA_PAUSA);
		operacoes.add(MAC_ANUL_VENDA);
		operacoes.add(MAC_CANC_CUPOM);
		operacoes.add(MAC_DEV_VENDA);
		operacoes.add(MAC_CANC_VENDA_AVULSA);
		operacoes.add(MAC_CANC_REC_CREDIARIO);
		operacoes.add(MAC_ESTORNO_EMPRESTIMO);
		operacoes.add(MAC_ESTORNO_PEDIDO);
		
		return operacoes;
	}
	
	/**
	 * Compares MAC against each TAG in turn; since all TAGs differ, the order of the tests has no
	 * effect. For example, "5055" yields "Sangria". A null MAC throws NullPointerException because
	 * equals is called on it.
	 */
	public static String obtemModuloPeloMAC(String MAC)
	{
		// An unknown TAG leaves this empty string as the result rather than null.
		String modulo = "";
		
		if (MAC.equals(MAC_ENT_OPER))
		{
			modulo = MOD_ENT_OPER;
		}
		else if ( MAC.equals(MAC_SANGRIA))
		{
			modulo = MOD_SANGRIA;
		}
		else if ( MAC.equals(MAC_SUPRIMENTO))
		{
			modulo = MOD_SUPRIMENTO;
		}
		else if ( MAC.equals(MAC_SAIDA_PAUSA))
		{
			modulo = MOD_SAIDA_PAUSA;
		}
		else if ( MAC.equals(MAC_ANUL_VENDA ))
		{
			modulo = MOD_ANUL_VENDA;
		}
		else if ( MAC.equals(MAC_CANC_CUPOM))
		{
			modulo = MOD_CANC_CUPOM;
		}
		else if ( MAC.equals(MAC_DEV_VENDA))
		{
			modulo = MOD_DEV_VENDA;
		}
		else if ( MAC.equals( MAC_CANC_VENDA_AVULSA))
		{
			modulo = MOD_CANC_VENDA_AVULSA;
		}
		else if ( MAC.equals( MAC_CANC_REC_CREDIARIO))
		{
			modulo = MOD_CANC_REC_CREDIARIO;
		}
		else if ( MAC.equals( MAC_ESTORNO_EMPRESTIMO ))
		{
			modulo = MOD_ESTORNO_EMPRESTIMO;
		}
		else if ( MAC.equals( MAC_ESTORNO_PEDIDO))
		{
			modulo = MOD_ESTORNO_PEDIDO;
		}
		
		
		return modulo;
	}

}   //fim da classe LoginAuditoria
