/*
 * Builds a DadosUsuarioFuncionario from one delimited text record, and keeps a class-wide flag
 * telling whether a base-generation process is running. montaUsuario reads the record's 29 fields
 * in a fixed positional order. It wraps each non-blank value in the matching Dado type and leaves
 * blank fields unset. The flag lives in one static ControleProcessoGeracaoBase instance shared by
 * all ScLibera objects. setProcessandoBase changes the flag under that instance's monitor and
 * wakes its waiters, while isProcessandoBase reads it.
 */
package com.fensaro.components.sc.lotes;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.CSICipher;
import com.fensaro.info.usuarios.DadosSenha;
import com.fensaro.info.usuarios.DadosUsuarioFuncionario;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.services.internationalization.DadosParametrosInternacionalizacao;
import com.fensaro.util.ByteUtil;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class ScLibera implements IntMonitorDownloadFtp {

	/**
	 * Single shared holder for the flag, also used as the lock object in setProcessandoBase.
	 */
	private static ControleProcessoGeracaoBase controleProcessoBase = new ControleProcessoGeracaoBase();

	/**
	 * Monta os dados de um usuário a partir de um registro com os campos
	 * separados por "~_~".
	 */
	private DadosGerais montaUsuario(String registro) throws Exception {

		final String delimitador = "~_~";
		// The negative limit keeps trailing empty fields, so "x~_~~_~" yields three elements
		// ["x","",""] instead of one. Without it, a record ending in blank fields would lose
		// positions and later reads would run past the array. The delimiter has no regex
		// metacharacters, so it is matched literally. A record with fewer than 29 fields throws
		// ArrayIndexOutOfBoundsException, and fields after the 29th are ignored.
		String[] campos = registro.split(delimitador, -2);

		DadosUsuarioFuncionario dados = null;
		String tmp = "";
		int camposIndex = 0;
		// Every date field in the record is parsed with this one pattern; a non-blank value that
		// does not match throws ParseException, which propagates to the caller.
		SimpleDateFormat formatDataHora = new SimpleDateFormat(
				"dd/MM/yyyy hh:mm:ss");

		dados = new DadosUsuarioFuncionario();

		// Positions are fixed: camposIndex is incremented once before each later read, so
		// inserting or reordering a field means shifting every read after it.
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataFinalValidade(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataFinalValidadeSenha(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataInicialValidade(dadoData);
		}

		// Getting Codigo interno and digito verificador
		DadoCodigoInterno dadocodInterno = new DadoCodigoInterno();

		camposIndex++;
		// Unlike the optional fields, code and check digit are read without a blank check, so an
		// empty or non-numeric value throws NumberFormatException.
		dadocodInterno.setCodigo(Integer.parseInt(campos[camposIndex]));

		camposIndex++;
		dadocodInterno.setDigitoVerificador(Integer
				.parseInt(campos[camposIndex]));

		// The expression compares a literal with itself, so possuiDigito is always set to false
		// even though a check digit was just read.
		dadocodInterno.setPossuiDigito(!"NENHUM".equals("NENHUM"));
		dados.setCodigoInterno(dadocodInterno);

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoFuncao = new DadoString();
			dadoFuncao.setValor(tmp);
			dados.setCodigoFuncao(dadoFuncao);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoNome = new DadoString();
			dadoNome.setValor(tmp);
			dados.setNome(dadoNome);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadosSenha dadosSenha = new DadosSenha();
			// The hex text is kept as raw bytes and also passed to CSICipher.deCriptografa, whose
			// result is stored alongside as the decrypted password.
			dadosSenha.setSenha(ByteUtil.hexToByteArray(tmp));

			CSICipher cipher = new CSICipher();
			dadosSenha.setSenhaDescripto(cipher.deCriptografa(ByteUtil
					.hexToByteArray(tmp), null));

			dados.setSenha(dadosSenha);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataCadastramento(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataUltimaAlteracao(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(formatDataHora
					.parse(tmp)));
			dados.setDataInicioValidade(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			// The single store code becomes the only DadoOpcaoVetor in a new Vector, so a record
			// sets at most one store.
			DadoVetor dadoVetor = new DadoVetor();
			Vector vector = new Vector();
			DadoOpcaoVetor dadoOpcao = new DadoOpcaoVetor();
			dadoOpcao.setCodigo(tmp);
			vector.add(dadoOpcao);
			dadoVetor.setValor(vector);
			dados.setLojas(dadoVetor);
		}

		// Fields 12 through 18 fill this internationalization object, which is attached to the
		// user even when all seven are blank.
		DadosParametrosInternacionalizacao dadosParam = new DadosParametrosInternacionalizacao();

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoLingua = new DadoString();
			dadoLingua.setValor(tmp);
			dadosParam.setLingua(dadoLingua);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoLoc = new DadoString();
			dadoLoc.setValor(tmp);
			dadosParam.setLocalidade(dadoLoc);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoData = new DadoString();
			dadoData.setValor(tmp);
			dadosParam.setPadraoData(dadoData);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoHora = new DadoString();
			dadoHora.setValor(tmp);
			dadosParam.setPadraoHora(dadoHora);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoNum = new DadoString();
			dadoNum.setValor(tmp);
			dadosParam.setPadraoNumero(dadoNum);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoSepDec = new DadoString();
			dadoSepDec.setValor(tmp);
			dadosParam.setSeparadorDecimal(dadoSepDec);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoSepGrupo = new DadoString();
			dadoSepGrupo.setValor(tmp);
			dadosParam.setSeparadorGrupo(dadoSepGrupo);
		}

		dados.setParametro(dadosParam);

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoInt tipoUsu = new DadoInt();
			// A blank value is skipped, but a non-blank, non-numeric one throws
			// NumberFormatException; the same holds for the version and the two long fields below.
			tipoUsu.setValor(Integer.parseInt(tmp));
			dados.setTipoUsuario(tipoUsu);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			dados.setNumeroVersao(Integer.parseInt(tmp));
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoEmail = new DadoString();
			dadoEmail.setValor(tmp);
			dados.setEMail(dadoEmail);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoNumPager = new DadoString();
			dadoNumPager.setValor(tmp);
			dados.setNumPager(dadoNumPager);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dadoLoginUsu = new DadoString();
			dadoLoginUsu.setValor(tmp);
			dados.setLoginUsuario(dadoLoginUsu);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dado = new DadoString();
			dado.setValor(tmp);
			dados.setEnderecoResidencial(dado);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dado = new DadoString();
			dado.setValor(tmp);
			dados.setNumTelResidencial(dado);
		}

		camposIndex++;
		tmp = campos[camposIndex];

		if (tmp != null && !tmp.trim().equals("")) {
			DadoString dado = new DadoString();
			dado.setValor(tmp);
			dados.setNumCelular(dado);
		}
		
		camposIndex++;
		tmp = campos[camposIndex];
		
		if (tmp != null && !tmp.trim().equals("")) {
			DadoLong dadoLoginUsuPDV = new DadoLong();
			// The blank check trims, but parseLong does not, so " 123" passes the check and then
			// throws NumberFormatException; the Integer.parseInt fields behave the same way.
			dadoLoginUsuPDV.setValor(Long.parseLong(tmp));
			dados.setLoginUsuarioPDV(dadoLoginUsuPDV);
		}
		
		camposIndex++;
		tmp = campos[camposIndex];
		
		if (tmp != null && !tmp.trim().equals("")) {
			DadoLong dadoMatricula = new DadoLong();
			dadoMatricula.setValor(Long.parseLong(tmp));
			dados.setMatricula(dadoMatricula);
		}

		return dados;
	}

	/**
	 * Seta o controle de processamento de geração de base.
	 */
	public static void setProcessandoBase(boolean value) {
		// Changing the flag and notifying under the same monitor lets threads waiting on
		// controleProcessoBase re-check the flag after each change. Calling notifyAll outside the
		// synchronized block would throw IllegalMonitorStateException.
		synchronized (controleProcessoBase) {
			controleProcessoBase.setProcessandoBase(value);
			controleProcessoBase.notifyAll();
		}
	}

	/**
	 * Verifica se existe processo executando de geração de Base de Dados.
	 */
	public static boolean isProcessandoBase() {
		// Reads the flag directly, without taking the monitor used by setProcessandoBase.
		return controleProcessoBase.isProcessandoBase();
	}

	/**
	 * Mutable flag holder, private so only ScLibera's static methods reach it; it starts as false
	 * until setProcessandoBase is called.
	 */
	private final static class ControleProcessoGeracaoBase {
		private boolean processandoBase;

		public boolean isProcessandoBase() {
			return processandoBase;
		}

		public void setProcessandoBase(boolean valor) {
			this.processandoBase = valor;
		}

	}
}
