/*
 * Turns one text record of a user, enclosed by the {USUARIO} marker, into a
 * DadosUsuarioFuncionario. The inherited coletarCampos splits the line into a list of fields. The
 * parsing loop then maps each field by its position onto the matching setter, and positions with
 * no case are skipped. The comma-separated store field is parsed twice, once into plain codes and
 * once into option entries. A lazily created shared instance is reached through getMyInstance, and
 * main runs a sample record through the parser and printer.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ByteUtil;

import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

public class MontaDadosUsuario extends MontaDadoGeral
{
	/**
	 * Created on the first call to getMyInstance and returned by every later call.
	 */
	private static MontaDadosUsuario myInstance;

	/**
	 * Passed to coletarCampos as the marker that opens and closes a user record.
	 */
	static final String MARCADOR_INI_FIM = "{USUARIO}";

	/**
	 * Zero-based field positions in record order; only some of them have a case in
	 * montarDadoGeralFromLinhaTexto, and the others are read and ignored.
	 */
	final static int POS_CAMPO_CODIGO_USUARIO = 0;
	final static int POS_CAMPO_DIGITO_VERIF = 1;
	final static int POS_CAMPO_NOME = 2;
	final static int POS_CAMPO_TIPO_USUARIO = 3;
	final static int POS_CAMPO_CODIGO_PERFIL = 4;
	final static int POS_CAMPO_LOCALIDADE = 5;
	final static int POS_CAMPO_LINGUA = 6;
	final static int POS_CAMPO_PADRAO_HORA = 7;
	final static int POS_CAMPO_PADRAO_DATA = 8;
	final static int POS_CAMPO_PADRAO_NUMERO = 9;
	final static int POS_CAMPO_SEPARADOR_DECM = 10;
	final static int POS_CAMPO_SEPARADOR_GRUPO = 11;
	final static int POS_CAMPO_PADRAO_INTV = 12;
	final static int POS_CAMPO_CODIGO_EMPRESA = 13;
	final static int POS_CAMPO_NUMERO_LOJA = 14;
	final static int POS_CAMPO_TIPO_CALCULO = 15;
	final static int POS_CAMPO_SENHA_NUMERICA = 16;
	final static int POS_CAMPO_DT_FIN_VAL_SENH = 17;
	final static int POS_CAMPO_DT_CADASTRAMENT = 18;
	final static int POS_CAMPO_DT_FINAL_VALID = 19;
	final static int POS_CAMPO_NUMERO_VERSAO = 20;
	final static int POS_CAMPO_DATA_INICIO_VALIDADE = 21;
	final static int POS_CAMPO_SEPARADOR_DECIMAL = 22;
	final static int POS_CAMPO_IND_SENHA_NUMERICA = 23;
	final static int POS_CAMPO_DATA_INICIAL_VAL = 24;
	final static int POS_CAMPO_CODIGO_FUNCAO = 25;
	final static int POS_CAMPO_SENHA_CRIPTO = 26;
	final static int POS_CAMPO_VENDEDOR = 27;
	final static int POS_CAMPO_COD_EMPRESA_DEF = 28;
	final static int POS_CAMPO_AREA_CAD = 29;
	final static int POS_CAMPO_LISTA_LOJAS = 30;


	public static void main(String[] args)
	{
		// Sample record with 31 fields; field 0 carries leading spaces, and text follows the
		// closing marker.
		String linhaTexto = "{USUARIO}  700105{#$#}0{#$#}usuario exemplo 4{#$#}1{#$#}12{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}00001{#$#}{#$#}{#$#}111111{#$#}31/12/10{#$#}02/10/06{#$#}31/12/10{#$#}{#$#}01/07/05{#$#}{#$#}{#$#}01/07/05{#$#}12   {#$#}5993C0C899653A87{#$#}{#$#}00001{#$#}CENTRAL{#$#}0010{USUARIO}  ";
		
		MontaDadosUsuario mnt = MontaDadosUsuario.getMyInstance();

		try
		{
			DadosUsuario dados = (DadosUsuario) mnt.montarDadoGeralFromLinhaTexto(linhaTexto);

			mnt.imprimeDadosUsuario(dados);

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.MontaDadoGeral#montarDadoGeralFromLinhaTexto(java.lang.String)
	 */
	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto) throws ExcecaoLocal
	{
		DadosUsuarioFuncionario dadosUsuario = new DadosUsuarioFuncionario();

		LinkedList campos = coletarCampos(linhaTexto, MARCADOR_INI_FIM);
		// A single DadoCodigoInterno collects both field 0 (the code) and field 1 (the check
		// digit), so setting it on the user twice still leaves one object holding both values.
		DadoCodigoInterno codigoInterio = new DadoCodigoInterno();
		DadosSenha dadosSenha = new DadosSenha();

		// Positions beyond the last case are ignored; a shorter record simply leaves the later
		// setters uncalled.
		for (int j = 0; j < campos.size(); j++)
		{
			String str = (String) campos.get(j);

			switch (j)
			{
				case POS_CAMPO_CODIGO_USUARIO:
					// Trimmed because the code can carry padding, as in the sample's "  700105";
					// Integer.parseInt throws NumberFormatException on blanks or non-digits, and
					// that unchecked exception leaves this method.
					codigoInterio.setCodigo(Integer.parseInt(str.trim()));
					dadosUsuario.setCodigoInterno(codigoInterio);
					break;

				case POS_CAMPO_DIGITO_VERIF:
					codigoInterio.setDigitoVerificador(Integer.parseInt(str));
					dadosUsuario.setCodigoInterno(codigoInterio);
					break;

				case POS_CAMPO_NOME:
					dadosUsuario.setNome(getDadoString(str));
					break;

				case POS_CAMPO_TIPO_USUARIO:
					dadosUsuario.setTipoUsuario(getDadoInt(str));
					break;

				// Fields 4 and 25 both set codigoFuncao; because the loop runs in ascending order,
				// field 25 overwrites field 4 whenever both are present, so the sample ends with
				// "12   " rather than "12".
				case POS_CAMPO_CODIGO_PERFIL :
					dadosUsuario.setCodigoFuncao(getDadoString(str.trim()));
					break;

				case POS_CAMPO_CODIGO_FUNCAO :
					dadosUsuario.setCodigoFuncao(getDadoString(str));
					break;

				case POS_CAMPO_SENHA_CRIPTO :
					// The field is hex text converted to bytes; both the encrypted form and the
					// result of CSICipher.deCriptografa are stored, and the password is flagged as
					// changed.
					Senha senha = new Senha( ByteUtil.hexToByteArray(str));
					CSICipher cipher = new CSICipher();
					dadosSenha.setSenha(senha.getSenhaCripto());
					dadosSenha.setSenhaDescripto(cipher.deCriptografa( senha.getSenhaCripto() , null ));
					dadosSenha.setAltera(true);
					dadosUsuario.setSenha(dadosSenha);
					break;

				case POS_CAMPO_LISTA_LOJAS :

					// The same text feeds two views: plain store codes for setLojavalidas and
					// DadoOpcaoVetor entries for setLojas, so "0010,0020" gives two entries in
					// each.
					DadoVetor lojas  = montaDadosStringLojas(str);
					DadoVetor opcao	 = montaDadosOpcaoLojas(str);

					dadosUsuario.setLojavalidas(lojas);
					dadosUsuario.setLojas(opcao);

					break;

				case POS_CAMPO_DATA_INICIAL_VAL :
					dadosUsuario.setDataInicialValidade(getDadoData(str));
					break;
				case POS_CAMPO_IND_SENHA_NUMERICA :
					dadosUsuario.setIndSenhaNumerica(getDadoInt(str));
					break;
				case POS_CAMPO_DATA_INICIO_VALIDADE :
					dadosUsuario.setDataInicioValidade(getDadoData(str));
					break;

				case POS_CAMPO_NUMERO_VERSAO :
					// Unlike the other fields, only the unwrapped value is kept here.
					dadosUsuario.setNumeroVersao(getDadoInt(str).getValor());
					break;
				case POS_CAMPO_DT_FINAL_VALID :
					dadosUsuario.setDataFinalValidade(getDadoData(str));
					break;
				case POS_CAMPO_DT_CADASTRAMENT :
					dadosUsuario.setDataCadastramento(getDadoData(str));
					break;
				case POS_CAMPO_DT_FIN_VAL_SENH :
					dadosUsuario.setDataFinalValidadeSenha(getDadoData(str));
					break;

			}

		}

		return dadosUsuario;
	}

	/**
	 * @param texto lista de lojas separadas por virgula
	 */
	private DadoVetor montaDadosStringLojas(String texto)
	{
		// StringTokenizer drops empty tokens, so "0010,,0020" yields two codes and an empty field
		// yields an empty vector that is still flagged as changed.
		StringTokenizer textoVetor = new StringTokenizer(texto, ",");
		DadoVetor dados 			= new DadoVetor();
		Vector dadosVector 			= new Vector(0);
		
		dados.setAltera(true);

		while (textoVetor.hasMoreTokens())
		{
			String element =  (String) textoVetor.nextElement() ;
			dadosVector.add(element);
		}
		
		dados.setValor(dadosVector);
		return dados;
	}
	/**
	 * @param texto lista de lojas separadas por virgula
	 */
	private DadoVetor montaDadosOpcaoLojas(String texto)
	{
		// Tokenizes exactly like montaDadosStringLojas, so both vectors have the same length and
		// order.
		StringTokenizer textoVetor 	= new StringTokenizer(texto, ",");
		DadoVetor dados 			= new DadoVetor();
		Vector dadosVector 			= new Vector(0);
		
		dados.setAltera(true);
		
		while (textoVetor.hasMoreTokens())
		{
			String element =  (String) textoVetor.nextElement();
			
			DadoOpcaoVetor dado = new DadoOpcaoVetor();			
			dado.setCodigo( element );
			dadosVector.add( dado ); 
		}
	
		dados.setValor(dadosVector);
		
		return dados;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.MontaDadoGeral#montarDadosTextoEntradaLote(java.lang.String)
	 */
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto) throws ExcecaoLocal
	{
		// Does no parsing: the raw line is wrapped with a null first argument.
		DadosTextoEntradaLote dadoLinaTextoLote = new DadosTextoEntradaLote(null,linhaTexto);

		return dadoLinaTextoLote;
	}

	public static MontaDadosUsuario getMyInstance()
	{
		if (myInstance == null)
		{
			myInstance = new MontaDadosUsuario();
		}

		return myInstance;
	}

	public void imprimeDadosUsuario(DadosUsuario dados)
	{
		// Expects the internal code, the name and the valid stores to be set, as they are after
		// parsing a record that has fields 0, 2 and 30; it prints the number of stores, not their
		// codes.
		System.out.println("Codigo Usuario : "+dados.getCodigoInterno().getCodigo()+"\n"+
					   	   "Nome  : "+dados.getNome().getValor()+"\n"+
					   	   "Lojas : "+dados.getLojavalidas().getValor().size()+"\n");
	
	}
}
