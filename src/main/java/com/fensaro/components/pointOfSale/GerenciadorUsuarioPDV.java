package com.fensaro.components.pointOfSale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorUsuario;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.generic.Ansi98Crypto;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Gerenciador de usuarios do PDV: le a identificacao do usuario (matricula ou numero do
 * cartao, pelo teclado ou, quando a macro pede, tambem pelo scanner) e a senha no display do
 * operador, e as valida no cadastro de usuarios. A tecla VOLTA desiste da leitura (retorna
 * null); usuario inexistente ou senha invalida mostram a mensagem e pedem de novo.
 */
public class GerenciadorUsuarioPDV extends GerenciadorUsuario {

	private static final String MASCARA_IDENTIFICACAO = "@@@@@@@@@@@@@@@@";
	private static final String MASCARA_SENHA = "ZZZZZZ";
	private static final String[] TECLAS = { "ENTRA", "VOLTA" };

	/**
	 * Chave DES com que os pin pads do PDV (PinpadVirtual.criptografaSenha) cifram o bloco da
	 * senha: tamanho, digitos e 'F' ate completar 8 bytes.
	 */
	private static final String CHAVE_SENHA_PIN = "3132333435363738";

	public GerenciadorUsuarioPDV() {
		super();
	}

	public void iniciaLeituraUsuario(Componente componente, String descMacro, MicroOperacao microOperacao) throws ExcecaoNaoLocal {
		componente.getPerifericos().limpaDisplay(ControladorPerifericos.DISPLAY_OPERADOR);
	}

	public UsuarioFuncionario leUsuarioMatricula(Componente componente, MicroOperacao microOperacao) throws ExcecaoNaoLocal {
		return (UsuarioFuncionario) leIdentificacao(componente, getMsgMatricula());
	}

	public Usuario leUsuarioNumCartao(Componente componente, MicroOperacao microOperacao) throws ExcecaoNaoLocal {
		return leIdentificacao(componente, getMsgNumCartao());
	}

	public Usuario leUsuarioNumCartaoLcOff(Componente componente, MicroOperacao microOperacao, String msgTela) throws ExcecaoNaoLocal {
		return leIdentificacao(componente, msgTela);
	}

	public Usuario leSenhaUsuarioMatricula(Componente componente, Usuario usuario, MicroOperacao microOperacao) throws ExcecaoNaoLocal {
		return leSenha(componente, usuario);
	}

	public Usuario leSenhaUsuarioNumCartao(Componente componente, Usuario usuario, MicroOperacao microOperacao) throws ExcecaoNaoLocal {
		return leSenha(componente, usuario);
	}

	public Usuario leSenhaUsuarioNumCartaoLcOff(Componente componente, Usuario usuario, MicroOperacao microOperacao) throws Exception {
		return leSenha(componente, usuario);
	}

	/**
	 * Confirma a senha do operador que entrou com o PDV fora de linha.
	 * @exception ExcecaoSenhaInvalida - a senha digitada nao e a do operador
	 */
	public void confirmaSenhaEntradaOFF(Usuario operador, String senhaDigitada, Componente componente) throws ExcecaoSenhaInvalida {
		validaSenhaUsuario(operador, senhaDigitada);
	}

	/**
	 * Devolve os digitos da senha lida no pin pad. A senha de um pin pad que cifra (um bloco de
	 * 8 bytes em hexadecimal) e decifrada; qualquer outra e a propria senha digitada.
	 */
	public String decriptografaSenhaPin(String senha) {
		if (senha == null || !senha.matches("[0-9A-Fa-f]{16}")) {
			return senha;
		}
		try {
			Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
			des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Ansi98Crypto.chaveStrHex2Bin(CHAVE_SENHA_PIN), "DES"));
			String bloco = Ansi98Crypto.chaveBin2StrHex(des.doFinal(Ansi98Crypto.chaveStrHex2Bin(senha)));
			int tamanho = Integer.parseInt(bloco.substring(0, 2), 16);
			if (tamanho > 14 || !bloco.substring(2).matches("[0-9]{" + tamanho + "}F*")) {
				return senha;
			}
			return bloco.substring(2, 2 + tamanho);
		} catch (java.security.GeneralSecurityException e) {
			CSIDebug.println("GerenciadorUsuarioPDV.decriptografaSenhaPin: " + e);
			return senha;
		}
	}

	/**
	 * Le a identificacao ate achar um funcionario cadastrado; null quando VOLTA e pressionada.
	 */
	private Usuario leIdentificacao(Componente componente, String mensagem) throws ExcecaoNaoLocal {
		ControladorPerifericos control = componente.getPerifericos();
		while (true) {
			control.limpaDisplay(ControladorPerifericos.DISPLAY_OPERADOR);
			control.imprimeDisplayOperador(mensagem, MASCARA_IDENTIFICACAO, TECLAS);
			EventoDispositivoEntrada evento = control.leDados(isLeituraIdMatScanner() ? new long[] { 1L, 2L } : new long[] { 1L });
			String codigo;
			if (evento instanceof EventoScanner) {
				codigo = ((EventoScanner) evento).getCodigo();
			} else if (evento instanceof EventoTeclado) {
				EventoTeclado ev = (EventoTeclado) evento;
				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					control.limpaDisplay(ControladorPerifericos.DISPLAY_OPERADOR);
					return null;
				}
				if (!ev.getTeclaFinalizadora().equals("ENTRA")) {
					continue;
				}
				codigo = digitados(ev);
			} else {
				continue;
			}
			codigo = codigo.trim();
			if (codigo.equals("")) {
				continue;
			}
			try {
				return validaCodigoUsuario(componente, codigo);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("GerenciadorUsuarioPDV: usuario inexistente " + codigo);
				control.esperaVolta(MensagensPDV.getDescricao(USUARIO_NAO_ACHADO), "", "");
			}
		}
	}

	/**
	 * Le a senha do usuario ate que confira; null quando VOLTA e pressionada.
	 */
	private Usuario leSenha(Componente componente, Usuario usuario) throws ExcecaoNaoLocal {
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		try {
			while (true) {
				control.limpaDisplay(ControladorPerifericos.DISPLAY_OPERADOR);
				control.imprimeDisplayOperador(false, false, true, MASCARA_SENHA, 1, 22, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), true,
						MensagensPDV.getDescricao(MENSAGEM2), 1, 0, null, TECLAS, false);
				control.ativeSenha(true);
				EventoDispositivoEntrada evento = control.leDados(new long[] { 1L });
				if (!(evento instanceof EventoTeclado)) {
					continue;
				}
				EventoTeclado ev = (EventoTeclado) evento;
				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					control.limpaDisplay(ControladorPerifericos.DISPLAY_OPERADOR);
					return null;
				}
				if (!ev.getTeclaFinalizadora().equals("ENTRA")) {
					continue;
				}
				try {
					return validaSenhaUsuario(usuario, digitados(ev));
				} catch (ExcecaoSenhaInvalida e) {
					control.esperaVolta(MensagensPDV.getDescricao(SENHA_INVALIDA), "", "");
				}
			}
		} catch (com.fensaro.devices.ExcecaoPerifericos e) {
			throw new ExcecaoNaoLocal(e);
		} finally {
			try {
				control.ativeSenha(false);
			} catch (com.fensaro.devices.ExcecaoPerifericos e) {
			}
		}
	}

	/**
	 * O texto lido pode trazer o texto anterior da edicao: so os ultimos
	 * getNumCaracteresDigitados caracteres foram digitados.
	 */
	private static String digitados(EventoTeclado ev) {
		String lida = ev.getStringLida();
		int inicio = lida.length() - ev.getNumCaracteresDigitados();
		return lida.substring(inicio < 0 ? 0 : inicio);
	}
}
