package localserver;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user accounts, kept in memory: those registered through the user-account service and the
 * ones listed in login/accounts.json of the data folder (already active). Every sign-in service of
 * the server checks its users here.
 */
final class Accounts {

	private static final List<String> NUMBER_FIELDS = Arrays.asList("subject_area", "hospital_zip_code", "home_zip_code");
	private static final List<String> PROFILE_FIELDS = Arrays.asList("title", "first_name", "last_name", "user_name", "email_id",
			"subject_area", "hospital", "department", "hospital_address", "hospital_city", "hospital_zip_code", "home_address",
			"home_city", "home_zip_code", "telephone_1", "telephone_2");
	private static final List<String> OPERATIONS = Arrays.asList("CheckUserExistance", "RegisterUserAccount", "SendActivationKeyEmail",
			"AccountActivationStatus", "ActivateMyaccount", "GetUserDetails", "UpdateMyPassword", "VerifyLoginDetails",
			"ListOFsubjectAreaForUser", "UpdateUserInformation");

	static final class Account {
		final String email;
		String password;
		boolean active;
		String activationKey;
		final String membershipNr;
		String relationsId;
		final Map<String, Object> profile = new LinkedHashMap<>();

		Account(String email, String password, String membershipNr) {
			this.email = email;
			this.password = password;
			this.membershipNr = membershipNr;
			this.relationsId = membershipNr;
			for (String field : PROFILE_FIELDS) {
				profile.put(field, NUMBER_FIELDS.contains(field) ? (Object) 0L : "");
			}
			profile.put("user_name", email);
			profile.put("email_id", email);
		}

		String firstName() {
			return String.valueOf(profile.get("first_name"));
		}

		String lastName() {
			return String.valueOf(profile.get("last_name"));
		}

		String title() {
			return String.valueOf(profile.get("title"));
		}
	}

	private final Map<String, Account> byEmail = new LinkedHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final List<?> subjectAreas;
	private int nextMembershipNr = 100001;

	/**
	 * @param seed the login/accounts.json list: {email, password, membershipNr, relationsId, title,
	 *             firstname, lastname}
	 * @param subjectAreas the list ListOFsubjectAreaForUser answers
	 */
	Accounts(List<?> seed, List<?> subjectAreas) {
		this.subjectAreas = subjectAreas;
		for (Object item : seed) {
			Map<?, ?> user = (Map<?, ?>) item;
			Account account = new Account(text(user, "email"), text(user, "password"), text(user, "membershipNr"));
			account.active = true;
			account.relationsId = text(user, "relationsId");
			account.profile.put("title", text(user, "title"));
			account.profile.put("first_name", text(user, "firstname"));
			account.profile.put("last_name", text(user, "lastname"));
			byEmail.put(key(account.email), account);
		}
	}

	private static String text(Map<?, ?> map, String name) {
		Object value = map == null ? null : map.get(name);
		return value == null ? "" : String.valueOf(value);
	}

	private static String key(String email) {
		return email.trim().toLowerCase();
	}

	/** The active account whose e-mail address or membership number is user, if password is its password. */
	synchronized Account authenticate(String user, String password) {
		if (user == null || password == null) {
			return null;
		}
		for (Account account : byEmail.values()) {
			boolean named = key(account.email).equals(key(user)) || account.membershipNr.equals(user.trim());
			if (named && account.active && account.password.equals(password)) {
				return account;
			}
		}
		return null;
	}

	synchronized String activationKey(String email) {
		Account account = email == null ? null : byEmail.get(key(email));
		return account == null || account.active ? null : account.activationKey;
	}

	/**
	 * One operation of the user-account service. data is the request's "Data" JSON (null when it
	 * has none). The answer's QueryStatus: 200 success; 400 a missing value; 401 a wrong password
	 * or activation key; 403 an account not yet activated; 404 an unknown account; 409 an account
	 * that already exists (or is already active). An unknown operation gives null.
	 */
	synchronized Map<String, Object> userAccount(String operation, Map<String, Object> data) {
		Map<String, Object> reply = new LinkedHashMap<>();
		if (!OPERATIONS.contains(operation)) {
			return null;
		}
		if ("ListOFsubjectAreaForUser".equals(operation)) {
			reply.put("QueryStatus", 200);
			reply.put("SubjectAreaList", subjectAreas);
			return reply;
		}
		if (data == null) {
			return status(reply, 400);
		}
		String email = text(data, "UpdateUserInformation".equals(operation) ? "user_name" : "emailAddress");
		Account account = byEmail.get(key(email));
		if ("UpdateUserInformation".equals(operation) && account == null) {
			account = byEmail.get(key(text(data, "email_id")));
		}
		if ("RegisterUserAccount".equals(operation)) {
			String password = text(data, "Password");
			if (email.trim().isEmpty() || password.isEmpty()) {
				return status(reply, 400);
			}
			if (account != null) {
				return status(reply, 409);
			}
			account = new Account(email.trim(), password, String.valueOf(nextMembershipNr++));
			account.activationKey = String.format("%06d", random.nextInt(1000000));
			byEmail.put(key(email), account);
			return status(reply, 200);
		}
		if (account == null) {
			return status(reply, 404);
		}
		switch (operation) {
			case "CheckUserExistance":
				return status(reply, 200);
			case "SendActivationKeyEmail":
				return status(reply, account.active ? 409 : 200);
			case "AccountActivationStatus":
				reply.put("isActivated", account.active);
				return status(reply, account.active ? 200 : 403);
			case "ActivateMyaccount":
				if (account.active) {
					return status(reply, 409);
				}
				if (!text(data, "ActivaionKey").replace("-", "").trim().equals(account.activationKey)) {
					return status(reply, 401);
				}
				account.active = true;
				account.activationKey = null;
				return status(reply, 200);
			case "VerifyLoginDetails":
				if (!account.password.equals(text(data, "Password"))) {
					return status(reply, 401);
				}
				if (!account.active) {
					return status(reply, 403);
				}
				reply.put("Details", account.profile);
				return status(reply, 200);
			case "UpdateMyPassword":
				if (!account.password.equals(text(data, "oldPassword"))) {
					return status(reply, 401);
				}
				if (text(data, "newPassword").isEmpty()) {
					return status(reply, 400);
				}
				account.password = text(data, "newPassword");
				return status(reply, 200);
			case "GetUserDetails":
				reply.put("Details", account.profile);
				return status(reply, 200);
			case "UpdateUserInformation":
				for (String field : PROFILE_FIELDS) {
					if (data.containsKey(field)) {
						account.profile.put(field, NUMBER_FIELDS.contains(field) ? number(text(data, field)) : text(data, field));
					}
				}
				account.profile.put("user_name", account.email);
				return status(reply, 200);
			default:
				return status(reply, 400);
		}
	}

	/** A number field keeps the number a numeric text gives, any other text as it is. */
	private static Object number(String text) {
		try {
			return Long.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return text;
		}
	}

	private static Map<String, Object> status(Map<String, Object> reply, int status) {
		reply.put("QueryStatus", status);
		return reply;
	}
}
